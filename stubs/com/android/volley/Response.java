// Stand-in for Volley's Response: its listener interfaces, answered on the main thread.
package com.android.volley;

public class Response {
    /** Receives a parsed response. */
    public interface Listener {
        /**
         * Takes Object, where Volley's Listener is generic.
         */
        void onResponse(Object response);
    }

    /** Receives a failed request's error. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
