/*
 * Maps a server adSdkId to an ad network adapter. getAdTypeClassName gives the class name,
 * produceAd builds the adapter by reflection, and initAdInstance starts that network's own SDK.
 * Only id 1 is known; any other id yields a null class, a null adapter and no init.
 */
package com.meltefen.ad;

import android.content.Context;

import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.meltefen.util.LogUtil;

/**
 * 广告源工厂: adSdkId -> adapter class -> AdInterf.
 */
public class AdFactoy {
    private static final int NEOMOBI = 1;

    /**
     * The adapter class of the ad network, null for an unknown adSdkId.
     */
    public static String getAdTypeClassName(int adSdkId) {
        if (adSdkId == NEOMOBI) {
            return "com.meltefen.ad.neomobi.NeomobiAd";
        }
        return null;
    }

    /**
     * A new adapter built from its class name, null when there is no such class.
     */
    public static AdInterf produceAd(String className) {
        try {
            // Needs a public no-argument constructor. A null name, a missing class or a class that
            // is not an AdInterf all end in the catch and give null.
            return (AdInterf) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 初始化广告源sdk
     */
    public static void initAdInstance(Context context, int adSdkId, String sdkInitId, String sdkInitKey) {
        if (adSdkId == NEOMOBI) {
            // The init result is only logged; nothing here waits for onActivate before ads are
            // loaded.
            MobiAdSdkInside.initSDK(context, sdkInitId, sdkInitKey, AdConfig.VERTICAL, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    LogUtil.i("melteFenSdk", "neomobi SDK初始化成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.e("melteFenSdk", "neomobi SDK初始化失败 code:" + code + " msg:" + msg);
                }
            });
        }
    }
}
