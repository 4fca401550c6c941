// Stand-in for the ReYun tracking SDK's Tracking: not the SDK; nothing is tracked, init only makes a device id.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.UUID;

public class Tracking {

    private static String deviceId;

    public static void initWithKeyAndChannelId(Application application, String key, String channel) {
        deviceId = UUID.randomUUID().toString();
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
