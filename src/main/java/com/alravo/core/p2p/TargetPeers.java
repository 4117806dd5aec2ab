/*
 * Pairs an optional forward data channel with an optional reverse one; isEmpty reports when
 * neither is set.
 */
package com.alravo.core.p2p;

import kotlin.jvm.internal.Intrinsics;

public final class TargetPeers {
    
    /**
     * Both fields are mutable and feed equals and hashCode. Changing one after storing the object
     * in a hash-based collection changes its hash, and the collection may no longer find it.
     */
    public DataChannel forwardPeer;
    public DataChannel reversePeer;

    public TargetPeers(DataChannel forwardPeer, DataChannel reversePeer) {
        this.forwardPeer = forwardPeer;
        this.reversePeer = reversePeer;
    }

    public final boolean isEmpty() {
        // True only when both peers are null; a single remaining peer makes it non-empty.
        return this.forwardPeer == null && this.reversePeer == null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TargetPeers)) {
            return false;
        }
        TargetPeers targetPeers = (TargetPeers) obj;
        if (!Intrinsics.areEqual(this.forwardPeer, targetPeers.forwardPeer)) {
            return false;
        }
        return Intrinsics.areEqual(this.reversePeer, targetPeers.reversePeer);
    }

    @Override
    public final int hashCode() {
        DataChannel forward = this.forwardPeer;
        int forwardHash = forward != null ? forward.hashCode() : 0;
        int result = forwardHash * 31;
        DataChannel reverse = this.reversePeer;
        return result + (reverse != null ? reverse.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TargetPeers(forwardPeer=");
        sb.append(this.forwardPeer);
        sb.append(", reversePeer=");
        sb.append(this.reversePeer);
        sb.append(')');
        return sb.toString();
    }
}
