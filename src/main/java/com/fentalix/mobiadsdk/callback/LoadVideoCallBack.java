/*
 * Gets the stored video's local path, or a failure message.
 */
package com.fentalix.mobiadsdk.callback;

public interface LoadVideoCallBack {

    void onSuccess(String videoPath);

    void onFailure(String message);
}
