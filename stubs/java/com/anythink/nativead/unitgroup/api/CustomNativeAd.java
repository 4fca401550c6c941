// Stand-in for the AnyThink ad network's CustomNativeAd: not the network's code; an ad without media that
// subclasses (the ad adapters) fill in.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.unitgroup.a;

public class CustomNativeAd extends a {

    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }
}
