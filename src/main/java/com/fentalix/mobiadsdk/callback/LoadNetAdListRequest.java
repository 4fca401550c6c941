/*
 * Keeps the sense id, adsense type and caller's callback of one ad list request. The answer
 * handler gets this object back, so it knows which sense and type the ads belong to and whom to
 * tell.
 */
package com.fentalix.mobiadsdk.callback;

/**
 * What an ad list request asked for, handed back with its answer.
 */
public class LoadNetAdListRequest {

    private String senseId;
    private int adAenseType;
    private LoadAdCallBack loadAdCallBack;

    public LoadNetAdListRequest(String senseId, int adAenseType, LoadAdCallBack loadAdCallBack) {
        this.senseId = senseId;
        this.adAenseType = adAenseType;
        this.loadAdCallBack = loadAdCallBack;
    }

    public String getSenseId() {
        return senseId;
    }

    public int getAdAenseType() {
        return adAenseType;
    }

    public LoadAdCallBack getLoadAdCallBack() {
        return loadAdCallBack;
    }
}
