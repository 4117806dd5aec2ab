/*
 * Stateless helpers: picking a cache directory, pulling the host from a websocket URL, Base64 and
 * cyclic XOR byte transforms, capturing stack traces, closing quietly, and checking URLs and
 * segments. None share state or need a call order.
 */
@file:JvmName("CommonUtils")

package com.alravo.core.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import java.io.Closeable
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset

/**
 * Uses the external cache dir when storage is mounted or non-removable, falling back to the
 * internal cache if it is null, and creates the subdirectory when missing.
 */
internal fun Context.getDiskCacheDir(uniqueName: String): File {

    val cachePath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        || !Environment.isExternalStorageRemovable()
    ) {
        // Mounted or non-removable external storage is preferred while it is available.
        this.externalCacheDir?.path ?: this.cacheDir.path
    } else {
        this.cacheDir.path
    }

    return File(cachePath + File.separator + uniqueName)
        .also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
}

internal fun extractHost(url: String?): String {
    if (url == null) {
        return ""
    }
    var host = url
    if (host.startsWith("wss://")) {
        host = host.replace("wss://", "")
    } else if (host.startsWith("ws://")) {
        host = host.replace("ws://", "")
    }
    if (host.contains("/")) {
        host = host.substring(0, host.indexOf("/"))
    }
    return host
}

internal fun String.decodeBase64(): String {
    // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
    return Base64.decode(this, Base64.DEFAULT).toString(charset = Charset.forName("UTF-8"))
}


internal fun Throwable.getStackTraceString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    this.printStackTrace(printWriter)
    return stringWriter.toString()
}

/**
 * A RuntimeException from close propagates; any other exception is swallowed.
 */
internal fun Closeable?.closeQuietly() {
    if (this != null) {
        try {
            this.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (_: Exception) {
        }
    }
}

/**
 * True for an empty receiver; otherwise true only when adPort is at least 10000, so 9999 counts as
 * valid.
 */
internal fun String.isInvalidEndpoint(adPort: Int): Boolean {
    return if (TextUtils.isEmpty(this)) {
        true
    } else adPort >= 10000
}


// XORs the data with the key repeated cyclically; null or empty input is returned unchanged
fun xorBytes(data: ByteArray?, key: ByteArray): ByteArray? {
    if (data == null) return null
    if (data.isEmpty() || key.isEmpty()) return data

    val result = ByteArray(data.size)
    for (i in data.indices) {
        val keyByte = key[i % key.size]
        result[i] = (data[i].toInt() xor keyByte.toInt()).toByte()
    }
    return result
}

internal fun String.normalizeUrl(): String {
    var url = this
    try {
        val parsed = URL(url)
        // Rebuilding from protocol, host, port and path drops the query and fragment; malformed
        // input is returned unchanged.
        url = URL(parsed.protocol, parsed.host, parsed.port, parsed.path).toString()
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }
    return url
}

internal fun String.stripQuery(): String {
    // Keeps only the text before the first '?'; without one the whole string comes back.
    return this.split("\\?".toRegex()).toTypedArray()[0]
}

// A body is taken as a segment when it is not empty and not an HTML (error) page
fun isValidSegment(contentType: String?, length: Int): Boolean {
    // A null content type with length 10 passes; "text/html; charset=utf-8" fails.
    return length > 0 && contentType?.contains("text/html") != true
}
