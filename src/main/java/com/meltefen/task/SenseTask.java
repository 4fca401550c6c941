/*
 * Requests the ad sources for one sense. The sense id comes from the body's adsenseid key. The
 * address comes from the interfaceUrl saved in LocalStorage, or from Constants.BASE_URL when none
 * is saved. The answer is parsed into a SenseResponse.
 */
package com.meltefen.task;

import android.content.Context;
import android.text.TextUtils;

import com.meltefen.ad.Advertisement;
import com.meltefen.core.Constants;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.SenseResponse;
import com.meltefen.util.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位接口: asks which ad sources serve a sense. Every parsed answer goes to onGetSenseSuccess;
 * the sources of a 200 answer are stored in Advertisement under the sense id first.
 */
public class SenseTask {
    private final JSONObject json;
    private final SenseListener listener;
    private final Context context;

    public SenseTask(JSONObject json, SenseListener listener, Context context) {
        this.json = json;
        this.listener = listener;
        this.context = context;
    }

    public void getSense() {
        // Read before the request, so the callback stores the sources under the id that was asked
        // for; an absent key gives "".
        final String senseId = json.optString("adsenseid");
        String baseUrl = LocalStorage.getInstance(context).getString("interfaceUrl");
        // LocalStorage.getString returns "" for a missing key, so isEmpty covers both never saved
        // and saved empty; any other saved text, even "null", is used as the base.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Constants.BASE_URL;
        }
        new HttpRequest<SenseResponse>(baseUrl + "/meltefen/api/sense", json) {
            @Override
            protected SenseResponse parse(JSONObject answer) throws JSONException {
                return new SenseResponse(answer);
            }

            @Override
            protected void onSuccess(SenseResponse response) {
                if (response.getRetCode() == 200) {
                    // Only 200 answers are stored; the listener still gets answers with other
                    // retCodes and must check getRetCode itself.
                    Advertisement.addSenseInfoList(senseId, response.getData());
                }
                listener.onGetSenseSuccess(response);
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        }.execute();
    }
}
