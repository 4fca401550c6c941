/*
 * Shares two fields between the threads: doInBackground sets code and message only when something
 * fails, and onPostExecute, which AsyncTask runs on the main thread after it returns, chooses the
 * callback by whether message is set. Parsing happens on the background thread through the given
 * parser. The static post and copy helpers are also called directly, for example by Report.
 */
package com.fentalix.mobiadsdk.http;

import android.content.Context;
import android.os.AsyncTask;

import com.fentalix.mobiadsdk.callback.LoadNetAdListRequest;
import com.fentalix.mobiadsdk.callback.RequestCallBack;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.config.ErrorCode;
import com.fentalix.mobiadsdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Function;

/**
 * execute(url, jsonBody): POSTs the body, parses the answer and calls back on the main thread.
 * Params are Object because callers run it as a raw AsyncTask, which passes an Object[].
 */
public class PostTask<T> extends AsyncTask<Object, Void, T> {

    private final LoadNetAdListRequest request;
    private final Function<String, T> parser;
    private final RequestCallBack<T> callback;
    /**
     * Written on the background thread and read only in onPostExecute, after doInBackground has
     * returned.
     */
    private int code;
    private String message;

    public PostTask(Context context, LoadNetAdListRequest request, Function<String, T> parser, RequestCallBack<T> callback) {
        this.request = request;
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected T doInBackground(Object... params) {
        try {
            // Expects params[0] to be the URL and params[1] the JSON text.
            HttpURLConnection conn = post((String) params[0], (String) params[1]);
            code = conn.getResponseCode();
            // Any status other than 200 is a failure; a 404 gives the message "HTTP 404" with code
            // 404.
            if (code != 200) {
                message = "HTTP " + code;
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(conn.getInputStream(), out);
            String answer = out.toString("UTF-8");
            if (Constants.HTTP_DEBUG == 1)
                LogUtil.d(params[0] + " " + params[1] + " -> " + answer);
            // A parser that returns null still leads to onSuccess, because message stays null.
            return parser.apply(answer);
        } catch (IOException e) {
            // An IOException from connecting, sending or reading ends here, and its text becomes
            // the message.
            code = ErrorCode.LOAD_FAILED;
            message = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // The HTTP status, or LOAD_FAILED after an exception, travels with the message as the
        // code.
        if (message != null)
            callback.onFailure(code, message, request);
        else
            callback.onSuccess(result, request);
    }

    /**
     * Opens a JSON POST to url and sends body; the caller reads the answer.
     */
    public static HttpURLConnection post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // Must come before getOutputStream, or the body can't be written.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        // Closing ends the body; the request is sent when the caller reads the response code or
        // stream.
        out.close();
        return conn;
    }

    /**
     * Copies in to out and closes in.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
    }
}
