// Stand-in for AppCompat's TintTypedArray, which g_2 reads. None holds attributes here, so
// getResourceId gives the default.
package androidx.appcompat.widget;

public final class TintTypedArray {
    public int getResourceId(int index, int defaultValue) {
        return defaultValue;
    }
}
