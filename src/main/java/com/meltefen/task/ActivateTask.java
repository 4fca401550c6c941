/*
 * Sends the activation body to the fixed address under Constants.BASE_URL, not to a saved
 * interfaceUrl, and reports to an ActivateListener on the main thread. An answer that parses but
 * carries another retCode is passed on with that code and the server's message. The listener
 * therefore gets HTTP statuses, exceptions as -1 and refused activations through the same
 * onFailure.
 */
package com.meltefen.task;

import android.content.Context;

import com.meltefen.core.Constants;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.ActivateListener;
import com.meltefen.model.response.ActivateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活接口: POSTs the activation JSON; retCode 200 is success, any other answer or a failed request
 * goes to onFailure.
 */
public class ActivateTask {
    private final JSONObject json;
    private final ActivateListener listener;

    public ActivateTask(JSONObject json, ActivateListener listener, Context context) {
        this.json = json;
        this.listener = listener;
    }

    /**
     * Each call starts a new request; the serial executor only orders repeated activations and
     * does not merge them.
     */
    public void activate() {
        new HttpRequest<ActivateResponse>(Constants.BASE_URL + "/meltefen/api/activate", json) {
            @Override
            protected ActivateResponse parse(JSONObject answer) throws JSONException {
                return new ActivateResponse(answer);
            }

            @Override
            protected void onSuccess(ActivateResponse response) {
                if (response.getRetCode() == 200) {
                    listener.onActivateSuccess(response);
                } else {
                    listener.onFailure(response.getRetCode(), response.getMessage());
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        }.execute();
    }
}
