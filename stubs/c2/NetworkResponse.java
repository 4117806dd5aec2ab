// Stand-in for Volley's NetworkResponse: field a is the HTTP status code, b the body.
package c2;

public class NetworkResponse {
    public final int a;
    public final byte[] b;

    public NetworkResponse(int statusCode, byte[] data) {
        this.a = statusCode;
        this.b = data;
    }
}
