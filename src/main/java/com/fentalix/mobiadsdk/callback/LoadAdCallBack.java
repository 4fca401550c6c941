/*
 * Receives either the loaded ads or a failure code and message.
 */
package com.fentalix.mobiadsdk.callback;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

public interface LoadAdCallBack {

    void onFailure(int errorCode, String errorMsg);

    void onSuccess(List<Ad> response);
}
