package neo_do.neo_do.neo_do.neo_int.b;

import com.fentalix.mobiadsdk.bean.AdSense;

import java.util.List;

/**
 * 广告列表响应
 */
public class h {

    int code;
    String message;
    List<AdSense> adsenseList;

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    public List<AdSense> c() {
        return adsenseList;
    }
}
