/*
 * Parses the activation answer. retCode is required: a missing one throws JSONException, which
 * HttpRequest reports as failure. Everything else is read with opt readers, so missing keys give
 * "", 0 or false. Without data, its fields stay null or at their defaults.
 */
package com.meltefen.model.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活接口返回. Only retCode and message are there when retCode is not 200.
 */
public class ActivateResponse {
    private final int retCode;
    private final String message;
    private String token;
    private String interfaceUrl;
    private String reportUrl;
    private int logShow;
    private boolean show;
    private String sameDay;
    private List<NeoSdkList> sdkList;

    public ActivateResponse(JSONObject json) throws JSONException {
        retCode = json.getInt("retCode");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            token = data.optString("token");
            interfaceUrl = data.optString("interfaceUrl");
            reportUrl = data.optString("reportUrl");
            logShow = data.optInt("logShow");
            show = data.optBoolean("show");
            sameDay = data.optString("sameDay");
            JSONArray array = data.optJSONArray("sdkList");
            if (array != null) {
                sdkList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an entry is not an object, so one bad entry fails
                    // the whole parse rather than being skipped.
                    sdkList.add(new NeoSdkList(array.getJSONObject(i)));
                }
            }
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getLogShow() {
        return logShow;
    }

    public boolean getShow() {
        return show;
    }

    public String getSameDay() {
        return sameDay;
    }

    /**
     * Null, not an empty list, when data or its sdkList array is absent, so callers must check
     * before iterating.
     */
    public List<NeoSdkList> getSdkList() {
        return sdkList;
    }
}
