/*
 * One ad network entry of the activation answer's sdkList, read with opt readers so that absent
 * keys give 0 or "". ActivateResponse builds one for each array entry.
 */
package com.meltefen.model.response;

import org.json.JSONObject;

/**
 * 广告源sdk: id of the ad network and the values its SDK is initialised with.
 */
public class NeoSdkList {
    private final int adSdkId;
    private final String sdkInitId;
    private final String sdkInitKey;

    public NeoSdkList(JSONObject json) {
        adSdkId = json.optInt("adSdkId");
        sdkInitId = json.optString("sdkInitId");
        sdkInitKey = json.optString("sdkInitKey");
    }

    public int getAdSdkId() {
        return adSdkId;
    }

    public String getSdkInitId() {
        return sdkInitId;
    }

    public String getSdkInitKey() {
        return sdkInitKey;
    }
}
