package neo_do.neo_do.neo_do.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK preferences (interfaceUrl, reportUrl).
 */
public class i {

    private final SharedPreferences prefs;

    private i(Context context) {
        prefs = context.getSharedPreferences("neomobi_sdk", Context.MODE_PRIVATE);
    }

    public static i a(Context context) {
        return new i(context);
    }

    public String a(String key, String def) {
        return prefs.getString(key, def);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
