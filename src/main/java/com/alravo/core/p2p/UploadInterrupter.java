/*
 * Carries a segment id, a sequence number and a level, plus a cancel flag that can be flipped from
 * any thread.
 */
package com.alravo.core.p2p;

import kotlin.jvm.internal.Intrinsics;

public final class UploadInterrupter {
    /**
     * Volatile, so a cancel written on one thread is seen by threads that read it without a lock.
     * The flag is part of equals and hashCode, so cancelling changes the object's hash.
     */
    public volatile boolean canceled;
    
    public final int level;
    
    public final long sn;
    
    public final String segId;

    @Override
    public final int hashCode() {
        String str = this.segId;
        int segIdHash = str == null ? 0 : str.hashCode();
        // A null segId hashes as 0, and equals treats two null ids as equal; the 64-bit sn is
        // folded by xoring its halves.
        return ((segIdHash * 31 + (int) (this.sn ^ (this.sn >>> 32))) * 31 + this.level) * 31 + (this.canceled ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "UploadInterrupter(currentSegId=" + this.segId + ", sn=" + this.sn + ", level=" + this.level + ", canceled=" + this.canceled + ')';
    }

    public UploadInterrupter(String segId, long sn, int level, boolean canceled) {
        this.segId = segId;
        this.sn = sn;
        this.level = level;
        this.canceled = canceled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadInterrupter)) {
            return false;
        }
        UploadInterrupter uploadInterrupter = (UploadInterrupter) obj;
        if (!Intrinsics.areEqual(this.segId, uploadInterrupter.segId)) {
            return false;
        }
        if (this.sn != uploadInterrupter.sn) {
            return false;
        }
        if (this.level != uploadInterrupter.level) {
            return false;
        }
        return this.canceled == uploadInterrupter.canceled;
    }
}
