// Stand-in for ExoPlayer's SeekMap: a stream's duration and whether it can be sought.
package com.google.android.exoplayer2.extractor;

public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();

    /** Stand-in for SeekMap.Unseekable: a known (or unset) duration, no seeking. */
    final class Unseekable implements SeekMap {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }
    }
}
