// Stand-in for FragmentManager's activity-result callbacks (R8-merged): an ActivityResultCallback.
package androidx.fragment.app;

public abstract class d0_2 implements androidx.activity.result.b_2 {
}
