/*
 * Immutable value object describing one piece message on a data channel: a sequence number, a
 * segment id, a level, a data size, an attachment count and a reverse flag. Equality and hashing
 * use all six fields, so two messages with the same values can stand in for each other as map
 * keys. copy builds a new message that takes each field either from an existing message or from a
 * given value.
 */
package com.alravo.core.p2p;

import kotlin.jvm.internal.Intrinsics;

public final class DataChannelPieceMsg {
    
    public final long sn;
    
    public final String segId;

    public final boolean reverse;

    public final int level;

    public final int dataSize;

    public final int attachments;

    @Override
    public final int hashCode() {
        // Folds the 64-bit sequence number to an int by xoring its high and low halves, then mixes
        // in the fields with factor 31. The order differs from equals, but both use the same six
        // fields, so equal messages always hash alike.
        int result = ((this.segId.hashCode() + (int) (this.sn ^ (this.sn >>> 32)) * 31) * 31 + this.level) * 31;
        result = ((result + this.dataSize) * 31 + this.attachments) * 31;
        return result + (this.reverse ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DataChannelPieceMsg(SN=");
        sb.append(this.sn);
        sb.append(", segId=");
        sb.append(this.segId);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", dataSize=");
        sb.append(this.dataSize);
        sb.append(", attachments=");
        sb.append(this.attachments);
        sb.append(", reverse=");
        sb.append(this.reverse);
        sb.append(')');
        return sb.toString();
    }

    /**
     * segId must not be null; the null check throws before any field is set.
     */
    public DataChannelPieceMsg(long sn, String segId, int level, int dataSize, int attachments, boolean reverse) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        this.sn = sn;
        this.segId = segId;
        this.level = level;
        this.dataSize = dataSize;
        this.attachments = attachments;
        this.reverse = reverse;
    }

    /**
     * Each set bit of mask keeps the field from msg instead of the argument: 1 sn, 2 segId, 4
     * level, 8 dataSize, 16 attachments, 32 reverse. For example, mask 33 keeps msg's sn and
     * reverse and takes the other four fields from the arguments.
     */
    public static DataChannelPieceMsg copy(DataChannelPieceMsg msg, long sn, String segId, int level, int dataSize, int attachments, boolean reverse, int mask, Object marker) {
        long newSn = (mask & 1) != 0 ? msg.sn : sn;
        String newSegId = (mask & 2) != 0 ? msg.segId : segId;
        int newLevel = (mask & 4) != 0 ? msg.level : level;
        int newDataSize = (mask & 8) != 0 ? msg.dataSize : dataSize;
        int newAttachments = (mask & 16) != 0 ? msg.attachments : attachments;
        boolean newReverse = (mask & 32) != 0 ? msg.reverse : reverse;
        // Dereferences msg so a null msg fails here, even when no mask bit made the lines above
        // read it.
        msg.getClass();
        Intrinsics.checkNotNullParameter(newSegId, "segId");
        return new DataChannelPieceMsg(newSn, newSegId, newLevel, newDataSize, newAttachments, newReverse);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataChannelPieceMsg)) {
            return false;
        }
        DataChannelPieceMsg other = (DataChannelPieceMsg) obj;
        if (this.sn != other.sn) {
            return false;
        }
        if (!Intrinsics.areEqual(this.segId, other.segId)) {
            return false;
        }
        if (this.level != other.level) {
            return false;
        }
        if (this.dataSize != other.dataSize) {
            return false;
        }
        if (this.attachments == other.attachments) {
            return this.reverse == other.reverse;
        }
        return false;
    }
}
