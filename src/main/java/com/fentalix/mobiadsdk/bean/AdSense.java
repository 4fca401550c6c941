/*
 * Pairs an adsense type with the ads the answer listed for it; the list is stored as given, not
 * copied.
 */
package com.fentalix.mobiadsdk.bean;

import java.util.List;

public class AdSense {

    private int adsenseType;
    private List<Ad> adList;

    public AdSense(int adsenseType, List<Ad> adList) {
        this.adsenseType = adsenseType;
        this.adList = adList;
    }

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<Ad> getAdList() {
        return adList;
    }
}
