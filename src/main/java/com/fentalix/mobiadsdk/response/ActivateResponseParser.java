/*
 * Turns the activation answer text into an ActivateResponse. Code and message come from the top
 * level, every other field from the data object, and the adsense list is built sense by sense
 * together with each sense's ads. A missing plain field falls back to an opt default, but a
 * malformed sense or ad entry makes the whole answer parse to null.
 */
package com.fentalix.mobiadsdk.response;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.AdSense;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Parses the activation answer; null when it is not JSON.
 */
public class ActivateResponseParser implements Function<String, ActivateResponse> {

    @Override
    public ActivateResponse apply(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            ActivateResponse result = new ActivateResponse();
            result.code = json.optInt("code");
            result.message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            // Without data, the result keeps code and message and leaves every other field, the
            // list included, null.
            if (data != null) {
                result.sameDay = data.optString("sameDay");
                result.token = data.optString("token");
                result.interfaceUrl = data.optString("interfaceUrl");
                result.reportUrl = data.optString("reportUrl");
                result.debug = data.optString("debug");
                result.adsenseList = parseAdSenseList(data.optJSONArray("adsenseList"));
            }
            return result;
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * AdSense list of an answer, null when the answer has none.
     */
    static List<AdSense> parseAdSenseList(JSONArray senses) throws JSONException {
        if (senses == null)
            return null;
        List<AdSense> list = new ArrayList<>();
        for (int i = 0; i < senses.length(); i++) {
            JSONObject sense = senses.getJSONObject(i);
            // getJSONArray and getJSONObject throw when adList is missing or an entry is not an
            // object, and apply then returns null for the whole answer.
            JSONArray ads = sense.getJSONArray("adList");
            List<Ad> adList = new ArrayList<>();
            for (int k = 0; k < ads.length(); k++) {
                JSONObject ad = ads.getJSONObject(k);
                // The answer's videoUrl key fills the Ad's vedioUrl field.
                adList.add(new Ad(ad.optString("id"), ad.optInt("adType"), ad.optString("title"),
                        ad.optString("imgUrl"), ad.optString("videoUrl"), ad.optString("linkUrl")));
            }
            list.add(new AdSense(sense.optInt("adsenseType"), adList));
        }
        return list;
    }
}
