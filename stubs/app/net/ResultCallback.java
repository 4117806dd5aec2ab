// Stand-in for Volley's Response.Listener under another name: onResult(Object) is onResponse.
package app.net;

public interface ResultCallback extends c2.Listener {
    void onResult(Object result);

    @Override
    default void onResponse(Object response) {
        onResult(response);
    }
}
