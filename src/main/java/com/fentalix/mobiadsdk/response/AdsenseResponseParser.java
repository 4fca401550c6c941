/*
 * Turns the adsense answer text into an AdsenseResponse. It reads code and message from the top
 * level and the ad list from the nested data object.
 */
package com.fentalix.mobiadsdk.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;

/**
 * Parses the adsense answer; null when it is not JSON.
 */
public class AdsenseResponseParser implements Function<String, AdsenseResponse> {

    @Override
    public AdsenseResponse apply(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            AdsenseResponse result = new AdsenseResponse();
            // A missing code gives 0, so 0 cannot be told apart from an absent field.
            result.code = json.optInt("code");
            result.message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            // Without a data object the list stays null, so callers must check getAdsenseList for
            // null.
            if (data != null)
                result.adsenseList = ActivateResponseParser.parseAdSenseList(data.optJSONArray("adsenseList"));
            return result;
        } catch (JSONException ex) {
            return null;
        }
    }
}
