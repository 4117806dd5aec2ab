// Stand-in for an R8-merged class: androidx's ActivityResultLauncher that e_2.c returns (registry, key,
// contract), and AppCompat's TintTypedArray that g_2 reads (y = getResourceId).
package androidx.activity.result;

import android.content.res.TypedArray;

import util.StringDecoder;

public final class c_2 {
    public final e_2 registry;
    public final String key;
    public final StringDecoder contract;
    public final TypedArray attributes;

    public c_2(e_2 registry, String key, StringDecoder contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.attributes = null;
    }

    public c_2(TypedArray attributes) {
        this.registry = null;
        this.key = null;
        this.contract = null;
        this.attributes = attributes;
    }

    public int y(int index, int defaultValue) {
        return attributes.getResourceId(index, defaultValue);
    }
}
