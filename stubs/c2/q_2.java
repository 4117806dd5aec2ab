// Stand-in for Volley's Response.ErrorListener under its short name: d(t) is onErrorResponse.
package c2;

public interface q_2 extends ErrorListener {
    void d(t error);

    @Override
    default void onErrorResponse(VolleyError error) {
        d(error);
    }
}
