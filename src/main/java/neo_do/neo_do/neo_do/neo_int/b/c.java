package neo_do.neo_do.neo_do.neo_int.b;

import com.fentalix.mobiadsdk.bean.AdSense;

import java.util.List;

/**
 * 激活响应
 */
public class c {

    int code;
    String message;
    String sameDay;
    String token;
    String interfaceUrl;
    String reportUrl;
    String debug;
    List<AdSense> adsenseList;

    // day key of the show counts
    public String a() {
        return sameDay;
    }

    public String b() {
        return token;
    }

    public String c() {
        return interfaceUrl;
    }

    public String d() {
        return reportUrl;
    }

    // "1" turns debugging on
    public String e() {
        return debug;
    }

    public int f() {
        return code;
    }

    public String g() {
        return message;
    }

    public List<AdSense> h() {
        return adsenseList;
    }
}
