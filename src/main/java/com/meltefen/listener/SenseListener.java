/*
 * Receives the outcome of SenseTask: any parsed answer whatever its retCode, or a request failure
 * with its code.
 */
package com.meltefen.listener;

import com.meltefen.model.response.SenseResponse;

public interface SenseListener {
    void onGetSenseSuccess(SenseResponse response);

    void onFailure(int errorCode, String errorMessage);
}
