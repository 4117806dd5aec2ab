// Stand-in for Volley's JsonObjectRequest: sends a JSONObject (or nothing) and parses the answer as a JSONObject.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class JsonObjectRequest extends Request {
    private final JSONObject body;
    private final Response.Listener listener;

    public JsonObjectRequest(int method, String url, JSONObject body, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Object parseResponse(byte[] data) throws Exception {
        // Always decodes as UTF-8; Volley takes the charset from the response headers, UTF-8 only
        // by default.
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}
