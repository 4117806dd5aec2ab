// Stand-in for Volley's toolbox Volley: newRequestQueue(Context).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // The context is ignored, while Volley builds its disk cache from it.
        return new RequestQueue();
    }
}
