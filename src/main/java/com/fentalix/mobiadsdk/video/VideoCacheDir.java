/*
 * Builds the video cache path under the app cache dir; MobiAdSdkInside.aContext must be set first.
 */
package com.fentalix.mobiadsdk.video;

import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

public class VideoCacheDir {

    /**
     * 视频缓存目录
     */
    public static String path() {
        return MobiAdSdkInside.aContext.getCacheDir() + "/neomobi_video";
    }
}
