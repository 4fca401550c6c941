/*
 * Holds one parsed adsense answer: status code, message and ad list. AdsenseResponseParser sets
 * the package-private fields directly.
 */
package com.fentalix.mobiadsdk.response;

import com.fentalix.mobiadsdk.bean.AdSense;

import java.util.List;

/**
 * 广告列表响应
 */
public class AdsenseResponse {

    int code;
    String message;
    List<AdSense> adsenseList;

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
