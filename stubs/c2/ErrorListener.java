// Stand-in for Volley's Response.ErrorListener: receives a failed request's error on the main thread.
package c2;

public interface ErrorListener {
    void onErrorResponse(VolleyError error);
}
