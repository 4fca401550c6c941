/*
 * Holds mutable debug switches and the fixed endpoints for activation and the adsense list.
 */
package com.fentalix.mobiadsdk.config;

public class Constants {

    // 1 turns the SDK's log on; HTTP_DEBUG also logs each request and answer.
    public static int DEBUG = 0;
    /**
     * PostTask checks this only after a 200 answer.
     */
    public static int HTTP_DEBUG = 0;

    public static final String url_activate = "http://localhost:18021/rocad-api/neomobi/api/init";
    public static final String url_get_adsense = "http://localhost:18021/rocad-api/neomobi/api/getAdsense";
}
