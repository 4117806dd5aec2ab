/*
 * Builds one shared OkHttpClient that adds User-Agent, token and appid headers to every request,
 * resolves hosts through BackupDns, bypasses any proxy and speaks only HTTP/1.1. Callers obtain it
 * through Factory.getInstance, which creates the holder on first use and returns that same holder
 * afterwards.
 */
package com.alravo.core.utils;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class HttpClientHolder {
    public final OkHttpClient client;
    public static volatile HttpClientHolder instance;
    public static final Factory factory = new Factory();

    public HttpClientHolder(final String token, final String appid, String userAgent, String dnsServers) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY);

        builder.retryOnConnectionFailure(true);
        builder.proxy(Proxy.NO_PROXY);

        // Each outgoing request passes through proceedWithHeaders, which replaces any existing
        // values of these three headers.
        builder.addInterceptor(chain -> proceedWithHeaders(userAgent, token, appid, chain));

        builder.proxy(Proxy.NO_PROXY);

        // 设置 DNS
        builder.dns(new BackupDns(dnsServers != null ? dnsServers : "203.0.113.10"));

        // A pool allowing zero idle connections keeps no connection open for reuse once a call
        // finishes.
        builder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(
                        0,
                        5L,
                        TimeUnit.MINUTES
                ))
                .protocols(CollectionsKt.listOf(Protocol.HTTP_1_1))
        ;

        this.client = builder.build();

    }

    public final OkHttpClient getClient() {
        return client;
    }

    public static final class Factory {
        public final synchronized HttpClientHolder getInstance(String token, String appid, String userAgent, String dnsServers) {
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(appid, "appid");
            Intrinsics.checkNotNullParameter(userAgent, "userAgent");

            // Only the first call's arguments take effect; later calls with other tokens or DNS
            // servers still get the original client.
            if (instance == null) {
                instance = new HttpClientHolder(token, appid, userAgent, dnsServers);
            }
            return instance;
        }
    }

    public static final Response proceedWithHeaders(String userAgent, String token, String appid, Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(userAgent, "$userAgent");
        Intrinsics.checkNotNullParameter(token, "$token");
        Intrinsics.checkNotNullParameter(appid, "$appid");
        Request originalRequest = chain.request();
        Request newRequest = originalRequest.newBuilder()
                .header("User-Agent", userAgent)
                .header("token", token)
                .header("appid", appid)
                .build();

        try {
            return chain.proceed(newRequest);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // The timeout is rethrown as a plain IOException with no message or cause, so callers
            // cannot tell it apart from other I/O failures.
            throw new IOException();
        }
    }
}
