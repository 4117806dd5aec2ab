/*
 * Adapts a self-reconnecting WebSocket client into a Signaling channel identified by name. The
 * constructor derives an OkHttp client with WebSocket pings and builds the WsClient with a random
 * reconnect delay. Incoming text frames are parsed as JSON: the close and ver actions are handled
 * here, and every other action goes to the SignalListener with this client's name. Connection
 * state is read under the wsManager lock (-1 closed, 0 connecting, 1 connected). Outgoing signal
 * and reject payloads are serialized to JSON and sent only while connected, otherwise silently
 * dropped.
 */
package com.alravo.core.signaling;

import android.content.Context;

import com.google.gson.JsonObject;
import com.alravo.core.logger.LogSettings;
import com.alravo.core.p2p.EngineExceptionListener;
import com.alravo.core.tracking.P2pTracker;
import com.alravo.core.utils.CommonUtils;
import com.alravo.core.utils.EngineException;
import com.alravo.core.utils.GlobalInstance;
import com.alravo.core.utils.HttpClientBase;
import com.alravo.core.utils.JsonUtils;
import com.alravo.core.utils.WsManager.WsClient;
import com.alravo.core.utils.WsManager.WsListener;

import logging.EngineLog;

import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public final class SignalingClient implements Signaling {

    public final String name;
    public SignalListener listener;
    /**
     * Set after the first reported failure and never reset, so the global exception listener hears
     * about a signaling failure at most once per instance.
     */
    public boolean exceptionReported;
    public final WsClient wsManager;

    public SignalingClient(String addr, int pingInterval, String name) {
        this.name = name;
        if (LogSettings.isDebugEnabled()) {
            EngineLog.debug("websocket %s addr：%s", getName(), addr);
        }
        // random reconnect interval between 15 and 60 seconds
        int delay = (int) (Math.random() * 45 + 15);
        OkHttpClient.Builder builder = HttpClientBase.Companion.getOkHttpClient().newBuilder();
        // The ping interval is in seconds. The builder starts from the shared client, so other
        // settings carry over.
        builder.pingInterval(pingInterval, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = builder.build();

        Context ctx = P2pTracker.Companion.getContext();

        // The reconnect interval is delay times 1000 ms: Math.random of 0.5 gives 15 + 22.5,
        // truncated to 37, so 37000 ms; delay always falls between 15 and 59.
        wsManager = new WsClient.WsClientBuilder(ctx)
                .wsUrl(addr)
                .needReconnect(true)
                .reconnectInterval(delay * 1000)
                .reconnectFactor(1.3)
                .client(okHttpClient)
                .build();

        wsManager.setWsListener(new WsListener() {
            @Override
            public void onReconnect() {
                EngineLog.warn("%s signal reconnect", name);
            }

            @Override
            public void onClosed(int code, String reason) {
                EngineLog.info("%s signal connection closed, code:%d, reason:%s", name, code, reason);
                // The listener is copied to a local first, so a destroy that nulls the field
                // between the check and the call cannot cause a NullPointerException.
                SignalListener signalListener = listener;
                if (signalListener != null) {
                    signalListener.onClose();
                }
            }

            @Override
            public void onMessage(String text) {
                if (LogSettings.isDebugEnabled()) {
                    EngineLog.debug("%s signal onMessage %s", name, text);
                }
                try {
                    JsonObject payload = JsonUtils.parse(text);
                    String action = JsonUtils.getString(payload, "action");
                    // Messages without an action are ignored.
                    if (action == null) return;
                    if (action.equals("close")) {
                        // The connection is stopped before logging, and return keeps the server's
                        // close from reaching the listener as a message.
                        SignalingClient.this.close();
                        String reason = JsonUtils.getString(payload, "reason");
                        EngineLog.warn("server close signal %s reason %s", name, reason);
                        return;
                    } else if (action.equals("ver")) {
                        // The version is read and discarded.
                        JsonUtils.getInt(payload, "ver");
                        return;
                    }

                    SignalListener signalListener = listener;
                    if (signalListener != null) {
                        signalListener.onMessage(payload, name);
                    }
                } catch (Exception e) {
                    // Any parse or listener error is logged and swallowed, so one bad frame does
                    // not break the socket callback.
                    EngineLog.error(CommonUtils.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Socket exceptions are ignored entirely: no log, no onClose and no global report.
                if (t instanceof SocketException) {
                    return;
                }
                EngineLog.error("%s signal connection failed, reason: %s", name, t.getMessage());
                SignalListener signalListener = listener;
                if (signalListener != null) {
                    signalListener.onClose();
                }
                // onClose has already run, so later failures still close the listener but skip the
                // report.
                if (exceptionReported) {
                    return;
                }
                GlobalInstance instance = GlobalInstance.Companion.getInstance();
                EngineException e = new EngineException(t);
                EngineExceptionListener exceptionListener = instance.exceptionListener;
                if (exceptionListener != null) {
                    exceptionListener.onSignalException(e);
                }
                exceptionReported = true;
            }

            @Override
            public void onOpen(Response response) {
                EngineLog.info("%s signal connection opened", name);
                SignalListener signalListener = listener;
                if (signalListener != null) {
                    signalListener.onOpen();
                }
            }

            @Override
            public void onBinaryMessage(ByteString bytes) {
            }
        });
    }

    @Override
    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect() {
        wsManager.startConnect();
    }

    @Override
    public void reconnect() {
        // state: -1 closed, 0 connecting, 1 connected
        int state;
        synchronized (wsManager) {
            state = wsManager.state;
        }
        // A connect starts only when the client is neither connected nor connecting. The state is
        // read under two separate locks, so it can change between the reads.
        if (state != 1) {
            int current;
            synchronized (wsManager) {
                current = wsManager.state;
            }
            if (current != 0) {
                wsManager.startConnect();
            }
        }
    }

    @Override
    public boolean isOpen() {
        synchronized (wsManager) {
            return wsManager.state == 1;
        }
    }

    @Override
    public boolean isClosed() {
        synchronized (wsManager) {
            return wsManager.state == -1;
        }
    }

    @Override
    public void close() {
        // Closing an already closed client does nothing.
        if (isClosed()) return;
        wsManager.stopConnect();
    }

    @Override
    public void destroy() {
        // Clearing the listener first keeps the onClosed callback from reaching the old listener.
        listener = null;
        close();
    }

    @Override
    public boolean isBackupConnected() {
        // There is no backup channel.
        return false;
    }


    public final void sendPayload(Map<String, ?> payload) {
        // A payload sent while not connected is dropped without error.
        if (wsManager.isWsConnected()) {
            String msg = JsonUtils.toJson(payload);
            wsManager.send(msg);
        }
    }

    @Override
    public void sendSignal(String remotePeerId, JsonObject data, String altNetInfo) {
        // The LinkedHashMap keeps the keys in insertion order for serialization.
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("to_peer_id", remotePeerId);
        payload.put("action", "signal");
        payload.put("data", data);

        sendPayload(payload);
    }

    @Override
    public void sendReject(String remotePeerId, String reason, boolean fatal, String altNetInfo) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("action", "reject");
        payload.put("to_peer_id", remotePeerId);
        // fatal is only sent when true, and reason only when not null.
        if (fatal) {
            payload.put("fatal", true);
        }
        if (reason != null) {
            payload.put("reason", reason);
        }
        sendPayload(payload);
    }

    @Override
    public String getName() {
        return name;
    }
}
