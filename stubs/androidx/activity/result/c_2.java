// Stand-in for an R8-merged class: androidx's ActivityResultLauncher that ActivityResultRegistry.register returns, and AppCompat's
// TintTypedArray that g_2 reads (y = getResourceId). No c_2 holds attributes, so y gives the default.
package androidx.activity.result;

import util.StringDecoder;

public final class c_2 {
    public c_2(ActivityResultRegistry registry, String key, StringDecoder contract) {
    }

    public int y(int index, int defaultValue) {
        return defaultValue;
    }
}
