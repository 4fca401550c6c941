package neo_do.neo_do.neo_do.neo_int;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

import org.json.JSONObject;

import neo_do.neo_do.neo_do.b.b;
import neo_do.neo_do.neo_do.d.i;
import neo_do.neo_do.neo_do.d.j;

/**
 * 上报: ad id, ad type and type (1 loaded or shown, 2 failed) to the saved reportUrl.
 */
public class a_2 {

    private final Ad ad;
    private final int type;

    public a_2(Ad ad, int type) {
        this.ad = ad;
        this.type = type;
    }

    /**
     * Sends in the background; a failed report is dropped.
     */
    public void k() {
        new Thread(() -> {
            try {
                String url = i.a(MobiAdSdkInside.aContext).a("reportUrl", "");
                JSONObject body = new JSONObject();
                body.put("adId", ad == null ? "" : ad.getId());
                body.put("adType", ad == null ? 0 : ad.getAdType());
                body.put("type", type);
                b.a(url, body.toString()).getResponseCode();
            } catch (Exception e) {
                j.c("上报失败:" + e);
            }
        }).start();
    }
}
