/*
 * Immutable value object holding one ICE candidate line with its media line index and media id,
 * compared and hashed by all three fields.
 */
package com.alravo.core.p2p;

import kotlin.jvm.internal.Intrinsics;

public final class ICECandidate {
    
    public final String candidate;
    public final String mid;
    public final int sdpMLineIndex;

    @Override
    public final int hashCode() {
        // Folds candidate and index with factor 31, then adds mid's hash. For candidate hash c,
        // index 0 and mid hash m this gives 961c + m. It uses the same fields as equals.
        return this.mid.hashCode() + (this.candidate.hashCode() * 31 + this.sdpMLineIndex) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ICECandidate(candidate=");
        sb.append(this.candidate);
        sb.append(", sdpMLineIndex=");
        sb.append(this.sdpMLineIndex);
        sb.append(", mid=");
        sb.append(this.mid);
        sb.append(')');
        return sb.toString();
    }

    /**
     * candidate and mid must be non-null; sdpMLineIndex is stored without any range check.
     */
    public ICECandidate(String candidate, int sdpMLineIndex, String mid) {
        Intrinsics.checkNotNullParameter(candidate, "candidate");
        Intrinsics.checkNotNullParameter(mid, "mid");
        this.candidate = candidate;
        this.sdpMLineIndex = sdpMLineIndex;
        this.mid = mid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ICECandidate)) {
            return false;
        }
        ICECandidate other = (ICECandidate) obj;
        if (!Intrinsics.areEqual(this.candidate, other.candidate)) {
            return false;
        }
        if (this.sdpMLineIndex != other.sdpMLineIndex) {
            return false;
        }
        return Intrinsics.areEqual(this.mid, other.mid);
    }
}
