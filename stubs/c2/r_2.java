// Stand-in for Volley's Response.Listener under its short name: a(Object) is onResponse.
package c2;

public interface r_2 extends Listener {
    void a(Object response);

    @Override
    default void onResponse(Object response) {
        a(response);
    }
}
