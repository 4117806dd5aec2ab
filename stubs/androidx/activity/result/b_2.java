// Stand-in for androidx's ActivityResultCallback: b = onActivityResult.
package androidx.activity.result;

public interface b_2 {
    void b(Object result);
}
