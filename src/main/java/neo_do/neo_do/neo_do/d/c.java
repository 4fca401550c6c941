package neo_do.neo_do.neo_do.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class c {

    /**
     * 1 when the app is debuggable, else 0
     */
    public static int b(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }
}
