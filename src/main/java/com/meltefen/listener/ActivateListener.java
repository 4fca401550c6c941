/*
 * Receives the outcome of ActivateTask: the parsed answer when retCode is 200, otherwise a code
 * and a message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.ActivateResponse;

public interface ActivateListener {
    void onFailure(int errorCode, String errorMessage);

    void onActivateSuccess(ActivateResponse activateResponse);
}
