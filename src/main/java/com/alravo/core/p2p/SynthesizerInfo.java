/*
 * Immutable record of one synthesizer result: a speed and two byte counts, one for HTTP and one
 * for P2P. RangeRequestCallback fills it with the measured bytes-per-millisecond speed, the
 * payload length as http, and 0 as p2p.
 */
package com.alravo.core.p2p;

public final class SynthesizerInfo {
    public final int http;
    public final int p2p;
    public final int speed;

    @Override
    public final int hashCode() {
        // Folds speed, http and p2p with factor 31, matching the three fields equals compares. For
        // large values the int arithmetic wraps, which only changes the hash value.
        return (this.speed * 31 + this.http) * 31 + this.p2p;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SynthesizerInfo(speed=");
        sb.append(this.speed);
        sb.append(", http=");
        sb.append(this.http);
        sb.append(", p2p=");
        sb.append(this.p2p);
        sb.append(')');
        return sb.toString();
    }

    public SynthesizerInfo(int speed, int http, int p2p) {
        this.speed = speed;
        this.http = http;
        this.p2p = p2p;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SynthesizerInfo)) {
            return false;
        }
        SynthesizerInfo synthesizerInfo = (SynthesizerInfo) obj;
        if (this.speed != synthesizerInfo.speed) {
            return false;
        }
        if (this.http != synthesizerInfo.http) {
            return false;
        }
        return this.p2p == synthesizerInfo.p2p;
    }
}
