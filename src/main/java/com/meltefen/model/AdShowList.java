/*
 * One ad source from the sense answer, read from a JSON object with optString and optInt, so a
 * missing key gives "" or 0 instead of an exception. SenseResponse builds one of these for each
 * entry of its data array, and the fields cannot change after construction.
 */
package com.meltefen.model;

import org.json.JSONObject;

/**
 * 广告源: one entry of the sense answer.
 */
public class AdShowList {
    private final String sourceId;
    private final String sameDay;
    private final int adSdkId;
    private final String coreId;
    private final String groupId;

    public AdShowList(JSONObject json) {
        sourceId = json.optString("sourceId");
        sameDay = json.optString("sameDay");
        adSdkId = json.optInt("adSdkId");
        coreId = json.optString("coreId");
        groupId = json.optString("groupId");
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSameDay() {
        return sameDay;
    }

    public int getAdSdkId() {
        return adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public String getGroupId() {
        return groupId;
    }
}
