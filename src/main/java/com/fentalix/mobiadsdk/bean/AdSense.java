package com.fentalix.mobiadsdk.bean;

import java.util.List;

public class AdSense {

    private String adsenseId;
    private int adsenseType;
    private List<Ad> adList;

    public AdSense(String adsenseId, int adsenseType, List<Ad> adList) {
        this.adsenseId = adsenseId;
        this.adsenseType = adsenseType;
        this.adList = adList;
    }

    public String getAdsenseId() {
        return adsenseId;
    }

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<Ad> getAdList() {
        return adList;
    }
}
