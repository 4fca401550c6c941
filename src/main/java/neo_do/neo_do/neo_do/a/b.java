package neo_do.neo_do.neo_do.a;

/**
 * 错误码
 */
public class b {

    // 广告加载失败, also the code of a request that got no answer
    public static final int a = -1;
}
