package com.fentalix.mobiadsdk.config;

/**
 * 错误码
 */
public class ErrorCode {

    // 广告加载失败, also the code of a request that got no answer
    public static final int LOAD_FAILED = -1;
}
