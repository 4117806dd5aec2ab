// Stand-in for Volley's Request: method, URL, body, error listener and retry policy; subclasses parse and deliver.
package com.android.volley;

public abstract class Request {
    public final int method;
    public final String url;
    public final Response.ErrorListener errorListener;
    public DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1);

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Request body, or null for none. */
    public abstract byte[] getBody();

    public abstract String getBodyContentType();

    /** Turns the body of a 2xx answer into the object handed to the listener. */
    public abstract Object parseResponse(byte[] data) throws Exception;

    public abstract void deliverResponse(Object response);
}
