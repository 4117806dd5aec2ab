/*
 * Immutable pair of a segment and its HTTP load time, compared and hashed by both fields.
 */
package com.alravo.core.p2p;

import com.alravo.core.segment.SegmentBase;

import kotlin.jvm.internal.Intrinsics;

public final class SynthesizerExtra {
    
    public final SegmentBase segment;
    public final long httpLoadTime;

    @Override
    public final int hashCode() {
        int hashCode = this.segment.hashCode();
        long loadTime = this.httpLoadTime;
        // Folds the 64-bit load time to an int by xoring its halves and adds the segment hash
        // times 31. Segment equality and hashing come from SegmentBase's own equals and hashCode.
        return (int) (loadTime ^ (loadTime >>> 32)) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SynthesizerExtra(segment=");
        sb.append(this.segment);
        sb.append(", httpLoadTime=");
        sb.append(this.httpLoadTime);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The segment must be non-null; the load time is stored as given, without checks.
     */
    public SynthesizerExtra(SegmentBase seg, long httpLoadTime) {
        Intrinsics.checkNotNullParameter(seg, "segment");
        this.segment = seg;
        this.httpLoadTime = httpLoadTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SynthesizerExtra)) {
            return false;
        }
        SynthesizerExtra synthesizerExtra = (SynthesizerExtra) obj;
        if (!Intrinsics.areEqual(this.segment, synthesizerExtra.segment)) {
            return false;
        }
        return this.httpLoadTime == synthesizerExtra.httpLoadTime;
    }
}
