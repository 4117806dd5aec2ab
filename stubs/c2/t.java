// Stand-in for Volley's VolleyError: field a is the network response (null when none came back).
package c2;

public class t extends Exception {
    public final NetworkResponse a;

    public t(NetworkResponse response) {
        this.a = response;
    }

    public t(Throwable cause) {
        super(cause);
        this.a = null;
    }
}
