/*
 * Holds global SDK switches and the fallback server address. The two flags are plain mutable
 * statics, changed at run time.
 */
package com.meltefen.core;

public class Constants {
    /**
     * 1 turns on LogUtil.i/e. Set from the manifest at init and from the server's logShow.
     */
    public static int DEBUG = 0;
    /**
     * 1 logs the requests and answers of HttpRequest. Set from the server's logShow.
     */
    public static int HTTP_DEBUG = 0;
    /**
     * 默认服务器地址; the sense request uses the saved interfaceUrl when there is one.
     */
    public static final String BASE_URL = "http://localhost:18021";
}
