/*
 * Base class for the SDK's JSON-over-POST calls. A subclass supplies parse, onSuccess and
 * onFailure. doInBackground sends body to url, reads the whole answer and passes it to parse.
 * onPostExecute then calls onSuccess for a non-null result and onFailure otherwise. The failure
 * code and message travel from the background step to the main-thread step through the errorCode
 * and errorMessage fields.
 */
package com.meltefen.http;

import android.os.AsyncTask;

import com.meltefen.core.Constants;
import com.meltefen.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body and parses the JSON answer off the main thread, then answers on the main
 * thread. Start it with execute(): the serial executor keeps the answers in request order.
 */
public abstract class HttpRequest<T> extends AsyncTask<Void, Void, T> {
    private final String url;
    private final JSONObject body;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs these two in order, so the
     * main thread sees the values the background step wrote.
     */
    private int errorCode;
    private String errorMessage;

    public HttpRequest(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    /**
     * Runs on the background thread; a JSONException it throws ends up as errorCode -1 with the
     * exception text.
     */
    protected abstract T parse(JSONObject json) throws JSONException;

    protected abstract void onSuccess(T result);

    /**
     * errorCode is the HTTP status for a non-200 answer and -1 for any exception. It stays 0, with
     * a null message, if parse returns null without throwing.
     */
    protected abstract void onFailure(int errorCode, String errorMessage);

    @Override
    protected T doInBackground(Void... voids) {
        try {
            // Logs through showInfo, which ignores Constants.DEBUG, so HTTP_DEBUG alone switches
            // this request and answer logging.
            if (Constants.HTTP_DEBUG == 1) {
                LogUtil.showInfo("melteFenSdk", "请求 " + url + " " + body);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status but 200 counts as failure, other 2xx codes included; for example, 404
            // gives errorCode 404 and the message "HTTP 404".
            if (code != HttpURLConnection.HTTP_OK) {
                errorCode = code;
                errorMessage = "HTTP " + code;
                return null;
            }
            StringBuilder answer = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops the line breaks, but JSON needs none, so the joined text
                    // still parses.
                    answer.append(line);
                }
            }
            if (Constants.HTTP_DEBUG == 1) {
                LogUtil.showInfo("melteFenSdk", "返回 " + url + " " + answer);
            }
            return parse(new JSONObject(answer.toString()));
        } catch (Exception e) {
            errorCode = -1;
            errorMessage = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // A null result is read as failure, so parse must not return null for a good answer.
        if (result != null) {
            onSuccess(result);
        } else {
            onFailure(errorCode, errorMessage);
        }
    }
}
