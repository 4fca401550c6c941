package neo_do.neo_do.neo_do.a;

/**
 * 广告类型: 1.开屏广告 2.banner广告 3.信息流广告 4.插屏广告 5.激励视频 6.悬浮广告
 */
public class a {

    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
}
