package com.alravo.core.utils;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Reconnecting WebSocket client on okhttp.
 */
public final class WsManager {

    public interface WsListener {
        void onReconnect();

        void onClosed(int code, String reason);

        void onMessage(String text);

        void onFailure(Throwable t);

        void onOpen(Response response);

        void onBinaryMessage(ByteString bytes);
    }

    public static final class WsClient {
        /**
         * One daemon thread, shared by all clients, runs every reconnect delay.
         */
        static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ws-reconnect");
            t.setDaemon(true);
            return t;
        });
        public final Context context;
        public final String wsUrl;
        public final boolean needReconnect;
        public final double reconnectFactor;
        public final OkHttpClient client;
        public long reconnectInterval;
        // -1 closed, 0 connecting, 1 open
        public int state = -1;
        public boolean manualClose;
        public WebSocket webSocket;
        public WsListener wsListener;

        WsClient(WsClientBuilder builder) {
            context = builder.context;
            wsUrl = builder.wsUrl;
            needReconnect = builder.needReconnect;
            reconnectInterval = builder.reconnectInterval;
            reconnectFactor = builder.reconnectFactor;
            // Without a given client, each WsClient builds its own default OkHttpClient.
            client = builder.client != null ? builder.client : new OkHttpClient();
        }

        public void setWsListener(WsListener listener) {
            this.wsListener = listener;
        }

        public synchronized boolean isWsConnected() {
            return state == 1;
        }

        public synchronized void startConnect() {
            // Clears manualClose so a stopped client can connect again. Does nothing while
            // connecting or open.
            manualClose = false;
            if (state != -1) {
                return;
            }
            state = 0;
            webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    synchronized (WsClient.this) {
                        state = 1;
                    }
                    if (wsListener != null) wsListener.onOpen(response);
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    if (wsListener != null) wsListener.onMessage(text);
                }

                @Override
                public void onMessage(WebSocket ws, ByteString bytes) {
                    if (wsListener != null) wsListener.onBinaryMessage(bytes);
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                    // Echoing the code completes the closing handshake. onClosed follows.
                    ws.close(code, null);
                }

                @Override
                public void onClosed(WebSocket ws, int code, String reason) {
                    // lost() runs before the listener and the reconnect so state reads closed and
                    // startConnect can proceed.
                    lost(ws);
                    if (wsListener != null) wsListener.onClosed(code, reason);
                    scheduleReconnect();
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    lost(ws);
                    if (wsListener != null) wsListener.onFailure(t);
                    scheduleReconnect();
                }
            });
        }

        synchronized void lost(WebSocket ws) {
            // Only the current socket resets state, so late callbacks from a replaced socket
            // cannot mark the new one closed.
            if (ws == webSocket) {
                state = -1;
                webSocket = null;
            }
        }

        void scheduleReconnect() {
            // manualClose stops both new scheduling and an already pending timer task.
            if (!needReconnect || manualClose) {
                return;
            }
            long delay = reconnectInterval;
            // Backoff: with 15000 and factor 2 the delays are 15000, 30000, 60000. The default
            // factor 1 keeps them constant. The interval is never reset here.
            reconnectInterval = (long) (reconnectInterval * reconnectFactor);
            timer.schedule(() -> {
                if (manualClose) return;
                if (wsListener != null) wsListener.onReconnect();
                // Returns early if a connection is already in progress or open.
                startConnect();
            }, delay, TimeUnit.MILLISECONDS);
        }

        public synchronized void stopConnect() {
            manualClose = true;
            // Clearing webSocket makes the later onClosed for this socket leave state alone in
            // lost().
            if (webSocket != null) {
                // 1000 is the WebSocket normal-closure code.
                webSocket.close(1000, "normal close");
                webSocket = null;
            }
            state = -1;
        }

        public boolean send(String text) {
            // Reads the field once. Returns false when not connected or when okhttp refuses the
            // message.
            WebSocket ws = webSocket;
            return ws != null && ws.send(text);
        }

        public static final class WsClientBuilder {
            final Context context;
            String wsUrl;
            boolean needReconnect;
            long reconnectInterval = 15000;
            double reconnectFactor = 1;
            OkHttpClient client;

            public WsClientBuilder(Context context) {
                this.context = context;
            }

            public WsClientBuilder wsUrl(String url) {
                this.wsUrl = url;
                return this;
            }

            public WsClientBuilder needReconnect(boolean need) {
                this.needReconnect = need;
                return this;
            }

            /**
             * Milliseconds, default 15000.
             */
            public WsClientBuilder reconnectInterval(int ms) {
                this.reconnectInterval = ms;
                return this;
            }

            public WsClientBuilder reconnectFactor(double factor) {
                this.reconnectFactor = factor;
                return this;
            }

            public WsClientBuilder client(OkHttpClient client) {
                this.client = client;
                return this;
            }

            public WsClient build() {
                return new WsClient(this);
            }
        }
    }
}
