package com.meltefen.model.request;

import android.content.Context;

import com.meltefen.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活请求: the application and device information sent to the ad platform.
 */
public class ActivateRequest {
    public ApplicationInformation applicationInfo;
    public DeviceInformation deviceInfo;

    public ActivateRequest(ApplicationInformation applicationInfo, DeviceInformation deviceInfo) {
        this.applicationInfo = applicationInfo;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Puts appId, appKey and, when DeviceInfoUtil has them, the application and device information
     * into child and returns it.
     */
    public static JSONObject getActivateJson(Context context, JSONObject child, String appId, String appKey) {
        try {
            child.put("appId", appId);
            child.put("appKey", appKey);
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

    public static class ApplicationInformation {
        private final String appId;
        private final String appKey;
        private final String packageName;
        private final String appName;
        private final String versionName;
        private final int versionCode;

        public ApplicationInformation(String appId, String appKey, String packageName, String appName, String versionName, int versionCode) {
            this.appId = appId;
            this.appKey = appKey;
            this.packageName = packageName;
            this.appName = appName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public JSONObject getJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("appId", appId);
            json.put("appKey", appKey);
            json.put("packageName", packageName);
            json.put("appName", appName);
            json.put("versionName", versionName);
            json.put("versionCode", versionCode);
            return json;
        }
    }

    public static class DeviceInformation {
        private final String androidId;
        private final String brand;
        private final String model;
        private final String osVersion;

        public DeviceInformation(String androidId, String brand, String model, String osVersion) {
            this.androidId = androidId;
            this.brand = brand;
            this.model = model;
            this.osVersion = osVersion;
        }

        public JSONObject getJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("androidId", androidId);
            json.put("brand", brand);
            json.put("model", model);
            json.put("osVersion", osVersion);
            return json;
        }
    }
}
