/*
 * Reports whether the host app is built debuggable, as the int 1 or 0.
 */
package com.fentalix.mobiadsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {

    /**
     * 1 when the app is debuggable, else 0
     */
    public static int debugFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }
}
