// Stand-in for androidx.fragment.app.Fragment under its obfuscated name; all members are on Fragment.
package androidx.fragment.app;

public class r_2 extends Fragment {
}
