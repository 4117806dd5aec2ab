// Stand-in for ExoPlayer's MediaPeriodId: which period of the timeline is meant. The stand-in plays no ads.
package com.google.android.exoplayer2.source;

public final class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }

    public boolean isAd() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Only periodUid counts here; ExoPlayer's also compares the ad indices and window sequence
        // number.
        return other instanceof MediaPeriodId
                && java.util.Objects.equals(periodUid, ((MediaPeriodId) other).periodUid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(periodUid);
    }
}
