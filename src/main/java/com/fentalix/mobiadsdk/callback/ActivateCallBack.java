/*
 * Ends activation with either onActivate or onFailure, which carries a code and a message.
 */
package com.fentalix.mobiadsdk.callback;

public interface ActivateCallBack {

    void onActivate();

    void onFailure(int code, String msg);
}
