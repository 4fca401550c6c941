package com.meltefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.meltefen.model.request.ActivateRequest;

public class DeviceInfoUtil {

    /**
     * 获取应用和设备信息. Null when the package information cannot be read.
     */
    public static ActivateRequest getDeviceInfo(Context context, String appId, String appKey) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ActivateRequest.ApplicationInformation applicationInfo = new ActivateRequest.ApplicationInformation(appId, appKey,
                    context.getPackageName(), String.valueOf(context.getApplicationInfo().loadLabel(pm)),
                    packageInfo.versionName, packageInfo.versionCode);
            ActivateRequest.DeviceInformation deviceInfo = new ActivateRequest.DeviceInformation(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
            return new ActivateRequest(applicationInfo, deviceInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
