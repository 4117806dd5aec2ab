package com.alravo.core.utils

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Base okhttp client that the signaling and lookup clients derive from.
 */
class HttpClientBase {
    companion object {
        /**
         * Built on first access and shared, with a 10 second connect and 30 second read timeout.
         */
        val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
        }
    }
}
