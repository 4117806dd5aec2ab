// Stand-in for Volley's JsonObjectRequest under another name.
package request;

import c2.ErrorListener;
import c2.Listener;

import org.json.JSONObject;

public class JsonRequest extends d2.JsonObjectRequest {
    public JsonRequest(int method, String url, JSONObject body, Listener listener, ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
