/*
 * Builds the activation body. getActivateJson writes appId and appKey into the object it is given.
 * It then asks DeviceInfoUtil for an ActivateRequest and, if one comes back, adds that request's
 * two JSON objects under applicationInformation and deviceInformation. The same object is
 * returned, so the caller's JSON is changed in place.
 */
package com.meltefen.model.request;

import android.content.Context;

import com.meltefen.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活请求: the application and device information sent to the ad platform.
 */
public class ActivateRequest {
    public Information applicationInfo;
    public Information deviceInfo;

    public ActivateRequest(JSONObject applicationInfo, JSONObject deviceInfo) {
        this.applicationInfo = new Information(applicationInfo);
        this.deviceInfo = new Information(deviceInfo);
    }

    /**
     * Puts appId, appKey and, when DeviceInfoUtil has them, the application and device information
     * into child and returns it.
     */
    public static JSONObject getActivateJson(Context context, JSONObject child, String appId, String appKey) {
        try {
            child.put("appId", appId);
            child.put("appKey", appKey);
            // When this is null, which DeviceInfoUtil returns if the package cannot be read, child
            // still holds appId and appKey.
            ActivateRequest request = DeviceInfoUtil.getDeviceInfo(context, appId, appKey);
            if (request != null) {
                child.put("applicationInformation", request.applicationInfo.getJson());
                child.put("deviceInformation", request.deviceInfo.getJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return child;
    }

    /**
     * 应用或设备信息, as sent.
     */
    public static class Information {
        private final JSONObject json;

        Information(JSONObject json) {
            this.json = json;
        }

        public JSONObject getJson() {
            return json;
        }
    }
}
