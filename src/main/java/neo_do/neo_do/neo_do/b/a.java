package neo_do.neo_do.neo_do.b;

import com.fentalix.mobiadsdk.callback.LoadNetAdListRequest;

/**
 * Answer of a request, on the main thread: the parsed result (null if it did not parse) or the
 * failure code and message.
 */
public interface a<T> {

    void neo_do(T result, LoadNetAdListRequest request);

    void neo_do(int errorCode, String errorMessage, LoadNetAdListRequest request);
}
