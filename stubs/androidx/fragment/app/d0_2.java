// Stand-in for the fragment library's activity-result callback (obfuscated d0_2): b(Object) =
// onActivityResult. Used only by androidx/activity/result, which is still off the build.
package androidx.fragment.app;

public interface d0_2 {
    void b(Object result);
}
