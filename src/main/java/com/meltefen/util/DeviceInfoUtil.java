/*
 * Gathers what ActivateRequest sends about the app and the device. For the app that is appId,
 * appKey, package name, label, versionName and versionCode; for the device it is the Android ID,
 * brand, model and OS release. Each set becomes a JSONObject, and both are wrapped in one
 * ActivateRequest.
 */
package com.meltefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.meltefen.model.request.ActivateRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {

    /**
     * 获取应用和设备信息. Null when the package information cannot be read.
     */
    public static ActivateRequest getDeviceInfo(Context context, String appId, String appKey) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks only for the basic PackageInfo; a NameNotFoundException here makes the
            // whole method return null, so neither set is sent.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            JSONObject applicationInfo = new JSONObject()
                    .put("appId", appId)
                    .put("appKey", appKey)
                    .put("packageName", context.getPackageName())
                    .put("appName", String.valueOf(context.getApplicationInfo().loadLabel(pm)))
                    .put("versionName", packageInfo.versionName)
                    .put("versionCode", packageInfo.versionCode);
            JSONObject deviceInfo = new JSONObject()
                    .put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE);
            return new ActivateRequest(applicationInfo, deviceInfo);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
