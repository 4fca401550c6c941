package neo_do.neo_do.neo_do.neo_int.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;

/**
 * Parses the adsense answer; null when it is not JSON.
 */
public class g implements Function<String, h> {

    @Override
    public h apply(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            h result = new h();
            result.code = json.optInt("code");
            result.message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            if (data != null)
                result.adsenseList = e.a(data.optJSONArray("adsenseList"));
            return result;
        } catch (JSONException ex) {
            return null;
        }
    }
}
