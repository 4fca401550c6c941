/*
 * Holds two int codes for screen orientation and no behavior.
 */
package com.fentalix.mobiadsdk.config;

/**
 * 屏幕方向
 */
public class AdConfig {

    public static final int VERTICAL = 1;
    public static final int LANDSCAPE = 2;
}
