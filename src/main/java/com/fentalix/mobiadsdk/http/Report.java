/*
 * Posts one report per send call on a new thread. The body is built from the ad and the type, and
 * the target is read from SdkPreferences each time. A null ad sends an empty id and ad type 0.
 */
package com.fentalix.mobiadsdk.http;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.util.LogUtil;
import com.fentalix.mobiadsdk.util.SdkPreferences;

import org.json.JSONObject;

/**
 * 上报: ad id, ad type and type (1 loaded or shown, 2 failed) to the saved reportUrl.
 */
public class Report {

    private final Ad ad;
    private final int type;

    public Report(Ad ad, int type) {
        this.ad = ad;
        this.type = type;
    }

    /**
     * Sends in the background; a failed report is dropped.
     */
    public void send() {
        new Thread(() -> {
            try {
                String url = SdkPreferences.get(MobiAdSdkInside.aContext).getString("reportUrl", "");
                JSONObject body = new JSONObject();
                body.put("adId", ad == null ? "" : ad.getId());
                body.put("adType", ad == null ? 0 : ad.getAdType());
                body.put("type", type);
                // Reading the response code makes the connection send; the answer is ignored, and
                // any exception only goes to LogUtil.w.
                PostTask.post(url, body.toString()).getResponseCode();
            } catch (Exception e) {
                LogUtil.w("上报失败:" + e);
            }
        }).start();
    }
}
