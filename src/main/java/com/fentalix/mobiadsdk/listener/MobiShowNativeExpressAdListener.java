/*
 * Events of a native express ad; onNativeExpressShow hands over the view for the caller to place.
 */
package com.fentalix.mobiadsdk.listener;

import android.view.View;

public interface MobiShowNativeExpressAdListener {

    void onNativeExpressShow(View expressView);

    void onNativeExpressClick();

    void onNativeExpressClose();

    void onNativeExpressShowError(String errorMsg);
}
