/*
 * Holds the int codes for the six ad kinds, numbered 1 to 6 in the order the comment lists them.
 */
package com.fentalix.mobiadsdk.config;

/**
 * 广告类型: 1.开屏广告 2.banner广告 3.信息流广告 4.插屏广告 5.激励视频 6.悬浮广告
 */
public class AdType {

    public static final int SPLASH = 1;
    public static final int BANNER = 2;
    public static final int NATIVE_EXPRESS = 3;
    public static final int INTERSTITIAL = 4;
    public static final int REWARD_VIDEO = 5;
    public static final int SUSPEND = 6;
}
