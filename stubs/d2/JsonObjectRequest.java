// Stand-in for Volley's JsonObjectRequest: sends a JSONObject (or nothing) and parses the answer as a JSONObject.
package d2;

import c2.ErrorListener;
import c2.Listener;

import java.nio.charset.StandardCharsets;

import network.HttpRequest;

import org.json.JSONObject;

public class JsonObjectRequest extends HttpRequest {
    private final JSONObject body;
    private final Listener listener;

    public JsonObjectRequest(int method, String url, JSONObject body, Listener listener, ErrorListener errorListener) {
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
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}
