// Stand-in for the AnyThink ad network's ATNativeAdRenderer type: not the network's code; only the members
// its callers use.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.a;

public interface ATNativeAdRenderer {

    View createView(Context context, int networkFirmId);

    void renderAdView(View view, a ad);
}
