/*
 * Parses the sense answer. retCode is required, and each object in the data array becomes an
 * AdShowList. Unlike ActivateResponse, data is never null; without an array it stays an empty
 * list.
 */
package com.meltefen.model.response;

import com.meltefen.model.AdShowList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位接口返回: retCode and, on 200, the ad sources of the sense.
 */
public class SenseResponse {
    private final int retCode;
    private final List<AdShowList> data = new ArrayList<>();

    public SenseResponse(JSONObject json) throws JSONException {
        retCode = json.getInt("retCode");
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not an object throws here and fails the whole answer.
                data.add(new AdShowList(array.getJSONObject(i)));
            }
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public List<AdShowList> getData() {
        return data;
    }
}
