package neo_do.neo_do.neo_do.d;

import android.util.Log;

import com.fentalix.mobiadsdk.config.Constants;

/**
 * Log, only while Constants.DEBUG is 1: a info, b error, c warn, d debug.
 */
public class j {

    private static final String TAG = "MobiAdSdk";

    public static void a(String msg) {
        if (Constants.DEBUG == 1)
            Log.i(TAG, msg);
    }

    public static void b(String msg) {
        if (Constants.DEBUG == 1)
            Log.e(TAG, msg);
    }

    public static void c(String msg) {
        if (Constants.DEBUG == 1)
            Log.w(TAG, msg);
    }

    public static void d(String msg) {
        if (Constants.DEBUG == 1)
            Log.d(TAG, msg);
    }
}
