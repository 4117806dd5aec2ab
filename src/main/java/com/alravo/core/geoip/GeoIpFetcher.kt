/*
 * Performs one blocking lookup against an IP geolocation service and maps its JSON reply into a
 * GeoData. An IOException is thrown when the HTTP status is not successful or the reply's status
 * field is not "success".
 */
package com.alravo.core.geoip

import com.alravo.core.utils.BackupDns
import com.alravo.core.utils.HttpClientBase
import com.alravo.core.utils.JsonUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Request

object GeoIpFetcher {
    @Throws(IOException::class)
    fun fetch(): GeoData {
        // The client is built from the shared client but overrides three settings: an 800 ms read
        // timeout, no retry on connection failure, and name resolution through BackupDns. A slow
        // or unreachable lookup therefore fails fast.
        val client = HttpClientBase.okHttpClient.newBuilder()
            .readTimeout(800, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .dns(BackupDns("203.0.113.10"))
            .build()

        val apiKey = "YOUR_IP_API_KEY"
        val res = client.newCall(
            Request.Builder()
                .url("https://pro.ip-api.com/json?fields=2181826&key=$apiKey")
                .build()
        ).execute()

        if (!res.isSuccessful) {
            throw IOException("request failed with code " + res.code)
        }

        val json = JsonUtils.parse(res.body!!.string())
        if (JsonUtils.getString(json, "status") != "success") {
            throw IOException("status failed")
        }
        val continentCode = JsonUtils.getString(json, "continentCode")
        val countryCode = JsonUtils.getString(json, "countryCode")
        val isp = JsonUtils.getString(json, "isp")
        val asn = JsonUtils.getString(json, "as")
        val lat = JsonUtils.getFloat(json, "lat")
        val lon = JsonUtils.getFloat(json, "lon")
        val mobile = JsonUtils.getBoolean(json, "mobile")
        // first word of the "as" field with its two-letter prefix dropped
        return GeoData(continentCode, countryCode, isp, asn?.split(" ")?.get(0)?.let {
            // For example, "AS64500 Example Net" gives "AS64500" and then "64500". A first word
            // shorter than three characters gives null, and so does a null "as" field.
            if (it.length < 3) null else it.substring(2)
        }, lat, lon, mobile)
    }
}
