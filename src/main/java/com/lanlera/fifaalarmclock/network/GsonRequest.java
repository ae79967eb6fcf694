/*
 * Fetches a URL with GET through Volley and parses the response body as JSON into the type carried
 * by a TypeToken, using the shared Gson from Bulk. Volley calls parseNetworkResponse on its worker
 * thread and later calls deliverResponse, which hands the parsed value to the listener. A parse
 * failure goes to the error listener instead.
 */
package com.lanlera.fifaalarmclock.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlera.fifaalarmclock.entity.Bulk;

import java.io.UnsupportedEncodingException;

/**
 * A GET request whose JSON answer Gson turns into the given type.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = Bulk.GSON;
    private final TypeToken<T> type;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, TypeToken<T> type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is taken from the Content-Type header, and UTF-8 is used when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            T result = gson.fromJson(json, type.getType());
            // The cache entry is built from the response headers, so the queue can reuse the
            // answer.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // Gson reports malformed JSON as a RuntimeException, so it becomes a ParseError for
            // the error listener rather than a crash.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
