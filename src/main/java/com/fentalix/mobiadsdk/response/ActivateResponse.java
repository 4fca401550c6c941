/*
 * Holds the parsed activation answer. Its fields are package-private so ActivateResponseParser, in
 * the same package, can fill them directly, and other code reads them through the getters.
 */
package com.fentalix.mobiadsdk.response;

import com.fentalix.mobiadsdk.bean.AdSense;

import java.util.List;

/**
 * 激活响应
 */
public class ActivateResponse {

    int code;
    String message;
    String sameDay;
    String token;
    String interfaceUrl;
    String reportUrl;
    String debug;
    /**
     * Null when the answer had no data object or its data had no adsenseList array.
     */
    List<AdSense> adsenseList;

    // day key of the show counts
    public String getSameDay() {
        return sameDay;
    }

    public String getToken() {
        return token;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    // "1" turns debugging on
    public String getDebug() {
        return debug;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<AdSense> getAdsenseList() {
        return adsenseList;
    }
}
