/*
 * Builds the JSON bodies for activation and for the ad list request; each call returns a new
 * object, or null if a put throws JSONException.
 */
package com.fentalix.mobiadsdk.request;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies; null when one can't be built.
 */
public class RequestBody {

    /**
     * 激活
     */
    public static JSONObject activate(Context context, String appid, String appkey, int adsenseStyle) {
        try {
            // put returns the object itself, so the chain fills a single JSONObject; a null value,
            // such as an unset ANDROID_ID, removes its key instead of failing.
            return new JSONObject()
                    .put("appId", appid)
                    .put("appKey", appkey)
                    .put("adsenseStyle", adsenseStyle)
                    .put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .put("packageName", context.getPackageName());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 广告列表
     */
    public static JSONObject adsense(Context context, String adsenseId, int type, String token, String appId, String appKey) {
        try {
            // A null token, app id or app key leaves that key out of the body in the same way.
            return new JSONObject()
                    .put("adsenseId", adsenseId)
                    .put("adsenseType", type)
                    .put("token", token)
                    .put("appId", appId)
                    .put("appKey", appKey);
        } catch (JSONException e) {
            return null;
        }
    }
}
