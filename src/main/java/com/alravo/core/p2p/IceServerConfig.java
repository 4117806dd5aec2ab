/*
 * Value object for one ICE server entry: a url, hostname, port, username and password, any of
 * which may be null. Getters expose the fields. equals, hashCode and toString all treat a null
 * field as a value of its own, so two configs with nulls in the same places compare equal.
 */
package com.alravo.core.p2p;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IceServerConfig {
    public final String hostname;
    public final String url;
    public final String username;
    public final String password;
    /**
     * Boxed and nullable. equals treats null and 0 as different, though both hash to 0.
     */
    public final Short port;

    public final String getHostname() {
        return this.hostname;
    }

    public final String getPassword() {
        return this.password;
    }

    public final Short getPort() {
        return this.port;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUsername() {
        return this.username;
    }

    @Override
    public final int hashCode() {
        // Each null field contributes 0. The five parts are folded with factor 31 in the order
        // url, hostname, port, username, password, which are the same fields equals compares.
        String url = this.url;
        int urlHash = url != null ? url.hashCode() : 0;
        int result = urlHash * 31;
        String hostname = this.hostname;
        int hostnameHash = hostname != null ? hostname.hashCode() : 0;
        result = (result + hostnameHash) * 31;
        Short port = this.port;
        int portHash = port != null ? port.hashCode() : 0;
        result = (result + portHash) * 31;
        String username = this.username;
        int usernameHash = username != null ? username.hashCode() : 0;
        result = (result + usernameHash) * 31;
        String password = this.password;
        return result + (password != null ? password.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IceServer(url=");
        sb.append(this.url);
        sb.append(", hostname=");
        sb.append(this.hostname);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(')');
        return sb.toString();
    }

    /**
     * No field is validated; every argument may be null.
     */
    public IceServerConfig(String url, String hostname, Short port, String username, String password) {
        this.url = url;
        this.hostname = hostname;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * Keeps only url from its arguments. Port becomes 0 when bit 4 of mask is set and null
     * otherwise, while hostname, username and password are always null whatever was passed.
     */
    public IceServerConfig(String url, String hostname, Short port, String username, String password, int mask, DefaultConstructorMarker marker) {
        this(url, null, (mask & 4) != 0 ? Short.valueOf((short) 0) : null, null, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IceServerConfig)) {
            return false;
        }
        IceServerConfig other = (IceServerConfig) obj;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hostname, other.hostname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.port, other.port)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, other.username)) {
            return false;
        }
        return Intrinsics.areEqual(this.password, other.password);
    }
}
