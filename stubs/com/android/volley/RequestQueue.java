// Stand-in for Volley's RequestQueue: sends each request over HttpURLConnection on a worker thread
// and answers its listener (or error listener) on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Request add(Request request) {
        // Requests run on an unbounded thread pool; Volley uses four network threads behind a
        // cache.
        WORKERS.execute(() -> {
            Object response = null;
            VolleyError error = null;
            try {
                NetworkResponse answer = perform(request);
                if (answer.statusCode < 200 || answer.statusCode > 299) {
                    error = new VolleyError(answer);
                } else {
                    try {
                        response = request.parseResponse(answer.data);
                    } catch (Exception e) {
                        error = new VolleyError(e);
                    }
                }
            } catch (IOException e) {
                error = new VolleyError(e);
            }
            Object result = response;
            VolleyError failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    request.errorListener.onErrorResponse(failure);
                } else {
                    request.deliverResponse(result);
                }
            });
        });
        return request;
    }

    private static NetworkResponse perform(Request request) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return send(request);
            } catch (SocketTimeoutException e) {
                // Only timeouts are retried; Volley also retries 401 and 403 answers.
                if (attempt >= request.retryPolicy.retries) {
                    throw e;
                }
            }
        }
    }

    private static NetworkResponse send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // Every attempt has one timeout; Volley raises it by its backoff multiplier per retry.
            connection.setConnectTimeout(request.retryPolicy.timeoutMs);
            connection.setReadTimeout(request.retryPolicy.timeoutMs);
            // Only methods 0 to 3 are mapped; Volley also sends HEAD, OPTIONS, TRACE and PATCH.
            connection.setRequestMethod(METHODS[request.method]);
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(data);
                }
            }
            return new NetworkResponse(status, data.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
