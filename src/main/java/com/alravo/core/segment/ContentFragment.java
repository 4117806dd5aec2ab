/*
 * Fetches one media segment over OkHttp on a background call and hands the result to a
 * LoaderCallback, either as a stream or as the whole body. The progress listener is built before
 * the request is sent, but the SegmentStream it writes to exists only once a streamable response
 * arrives, so the two share it through a StreamRef. That stream keeps every chunk in its buffers
 * and passes a duplicate of each to every registered StreamListener. cancelAll stops every call
 * running on a client's dispatcher.
 */
package com.alravo.core.segment;

import com.alravo.core.logger.LogSettings;
import com.alravo.core.p2p.LoaderCallback;
import com.alravo.core.p2p.StreamListener;
import com.alravo.core.utils.HttpClientHolder;

import ref.StreamRef;

import logging.EngineLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ContentFragment {
    /**
     * Loads a segment over HTTP. When streaming is requested and the content length is known,
     * the body is handed to the callback as a stream, otherwise the whole body is delivered at once.
     *
     * @param segment           the segment to load
     * @param headers           extra request headers, may be null
     * @param callback          the callback that returns the data of the loading result
     * @param client            the client to use, or null for the shared client
     * @param stream            whether the body should be streamed
     */
    public static final void loadSegment(
            SegmentBase segment, Map<String, String> headers, LoaderCallback callback,
            Call.Factory client, boolean stream
    ) {
        String url = segment.getUrlString();
        long sn = segment.getSN();
        int level = segment.getLevel();
        String segId = segment.getSegId();

        // The Range header is added only to the debug message; the request itself gets it from the
        // header loop below.
        String msg = "httploader load segment url: " + url;
        if (headers != null && headers.containsKey("Range")) {
            msg = msg + " range " + headers.get("Range");
        }
        if (LogSettings.isDebugEnabled()) {
            EngineLog.debug(msg);
        }

        // While value is still null, for example on the whole-body path, the listener's update
        // calls do nothing.
        StreamRef streamRef = new StreamRef();

        ProgressListener listener = new ProgressListener() {
            @Override
            public void update(ByteBuffer data, boolean last) {
                SegmentStream segmentStream = (SegmentStream) streamRef.value;
                if (segmentStream != null) {
                    // Chunks with no remaining bytes are dropped whole, so a last flag on an empty
                    // chunk never marks the stream finished. Each listener gets its own duplicate,
                    // so moving its position or limit leaves the stored buffer and the other
                    // listeners untouched.
                    synchronized (segmentStream) {
                        if (data.hasRemaining()) {
                            if (last) {
                                segmentStream.finished = true;
                            }
                            synchronized (segmentStream.listeners) {
                                segmentStream.buffers.add(data);
                                for (StreamListener streamListener : segmentStream.listeners) {
                                    ByteBuffer duplicate = data.duplicate();
                                    streamListener.onData(duplicate, segmentStream.finished);
                                }
                            }
                            // Once the final chunk has gone out, listeners are cleared so none is
                            // called again for this segment.
                            if (segmentStream.finished) {
                                segmentStream.listeners.clear();
                            }
                        }
                    }
                }
            }

            @Override
            public void bodyComplete(byte[] data, String contentType) {
                callback.onResponse(data, contentType);
            }
        };

        // The factory must be an OkHttpClient or null; null falls back to the shared client.
        OkHttpClient okHttpClient = (OkHttpClient) client;
        if (okHttpClient == null) {
            okHttpClient = HttpClientHolder.instance.client;
        }
        // User-Agent is removed before the caller's headers are added, and addHeader appends
        // rather than replaces, so a caller-supplied value still goes out. noStore keeps the
        // response out of the HTTP cache.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .cacheControl(
                        new CacheControl.Builder()
                                .noStore()
                                .build()
                )
                .method("GET", null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder = builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // There is no HTTP response here, so status 0 is reported.
                callback.onFailure(segment.getSegId(), 0, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String defaultMime;
                if (segment instanceof DashSegment) {
                    defaultMime = DashSegment.defaultMimeType;
                } else if (segment instanceof HlsSegment) {
                    defaultMime = HlsSegment.defaultMimeType;
                } else {
                    defaultMime = "";
                }

                try {
                    // The segment type's default MIME type is used when the server sends no
                    // content-type; an unknown segment type gets an empty string.
                    String contentType = response.header("content-type", defaultMime);
                    ResponseBody body = response.body();
                    long contentLength = body.contentLength();
                    // Streaming needs a known positive length: a chunked body reports -1 and falls
                    // through to a full read, as does a length of 0.
                    if (stream && contentLength > 0L) {
                        // The length is narrowed to int, and the callback must be a
                        // SegmentLoaderCallback whenever stream is true.
                        streamRef.value = new SegmentStream(sn, level, segId, (int) contentLength);
                        SegmentLoaderCallback loaderCallback = (SegmentLoaderCallback) callback;
                        ProgressInputStream inputStream = new ProgressInputStream(body, listener);
                        loaderCallback.onResponseStream(
                                inputStream, contentType, contentLength, (SegmentStream) streamRef.value
                        );
                    } else {
                        // The body is read fully and closed, and the data is dropped without any
                        // callback if the call was cancelled meanwhile.
                        byte[] data = body.bytes();
                        body.close();
                        if (!call.isCanceled()) {
                            callback.onResponse(data, contentType);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error after headers arrived reports the real HTTP status code.
                    callback.onFailure(segment.getSegId(), response.code(), false);
                }
            }
        });
    }

    /**
     * Cancel all tasks
     */
    public static final void cancelAll(Call.Factory httpClient) {
        // A null client means the shared client, and a factory that is not an OkHttpClient is left
        // alone. Every queued and running call on that dispatcher is cancelled, not just segment
        // loads.
        EngineLog.warn("cancelAllRequests");
        if (httpClient == null) {
            httpClient = HttpClientHolder.instance.client;
        }
        if (httpClient instanceof OkHttpClient) {
            ((OkHttpClient) httpClient).dispatcher().cancelAll();
        }
    }
}
