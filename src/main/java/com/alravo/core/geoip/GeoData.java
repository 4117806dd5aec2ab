/*
 * Holds location and network attributes in immutable fields. addToJson writes only the country
 * code and ASN into a caller's map and leaves out any that are null, while toString lists every
 * field.
 */
package com.alravo.core.geoip;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class GeoData {

    public final String continentCode;
    public final String countryCode;
    public final String isp;
    public final String asn;
    public final float lat;
    public final float lon;
    public final boolean mobile;

    public GeoData(String continentCode, String countryCode, String isp, String asn, float lat, float lon, boolean mobile) {
        this.continentCode = continentCode;
        this.countryCode = countryCode;
        this.isp = isp;
        this.asn = asn;
        this.lat = lat;
        this.lon = lon;
        this.mobile = mobile;
    }

    /**
     * Existing country or asn keys in the map are overwritten. The isp, coordinates, continent and
     * mobile flag are never written, so a null countryCode and asn leave the map unchanged.
     */
    public final void addToJson(Map<String, Object> json) {
        Intrinsics.checkNotNullParameter(json, "json");
        if (countryCode != null) {
            json.put("country", countryCode);
        }
        if (asn != null) {
            json.put("asn", asn);
        }
    }

    @Override
    public String toString() {
        return "GeoData{" +
                "continentCode='" + continentCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", isp='" + isp + '\'' +
                ", asn='" + asn + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", mobile=" + mobile +
                '}';
    }
}
