/*
 * PostTask calls exactly one of these two methods per request and passes back the request object
 * it was given.
 */
package com.fentalix.mobiadsdk.callback;

/**
 * Answer of a request, on the main thread: the parsed result (null if it did not parse) or the
 * failure code and message.
 */
public interface RequestCallBack<T> {

    void onSuccess(T result, LoadNetAdListRequest request);

    void onFailure(int errorCode, String errorMessage, LoadNetAdListRequest request);
}
