/*
 * Builds one GET request in the constructor and runs it on demand with execute. The
 * com.squareup.okhttp client is shared statically by all instances.
 */
package com.syletor.lady.net.request;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * A synchronous GET: the params go in the query, the headers as they are.
 */
public class OkHttpGetRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final Request request;

    public OkHttpGetRequest(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers) {
        // HttpUrl.parse returns null for a malformed url, so such a url fails here with a
        // NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter encodes keys and values, so callers pass them unencoded.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces an earlier value of the same name instead of adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        request = builder.build();
    }

    /**
     * Blocks until the response headers arrive; call it off the main thread.
     */
    public Response execute() throws IOException {
        return client.newCall(request).execute();
    }
}
