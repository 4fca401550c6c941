package neo_do.neo_do.neo_do.neo_int.a;

import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

public class a {

    /**
     * 视频缓存目录
     */
    public static String a() {
        return MobiAdSdkInside.aContext.getCacheDir() + "/neomobi_video";
    }
}
