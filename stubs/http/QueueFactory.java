// Stand-in for Volley.newRequestQueue(Context).
package http;

import android.content.Context;

import network.HttpQueue;

public final class QueueFactory {
    public static HttpQueue newQueue(Context context) {
        return new HttpQueue();
    }
}
