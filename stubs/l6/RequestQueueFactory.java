// Stand-in for Volley.newRequestQueue(Context) under another name.
package l6;

import android.content.Context;

import c2.RequestQueue;

public final class RequestQueueFactory {
    public static RequestQueue create(Context context) {
        return http.QueueFactory.newQueue(context);
    }
}
