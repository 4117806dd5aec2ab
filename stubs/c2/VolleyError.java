// Stand-in for Volley's VolleyError under its full name; the error itself is c2.t.
package c2;

public class VolleyError extends t {
    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
