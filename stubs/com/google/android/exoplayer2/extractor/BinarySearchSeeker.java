// Stand-in for ExoPlayer's BinarySearchSeeker: its TimestampSeeker and TimestampSearchResult (type,
// timestamp, byte offset), which g_2's transport-stream search, built by nothing here, returns.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public final class BinarySearchSeeker {
    private BinarySearchSeeker() {
    }

    public interface TimestampSeeker {
        TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException;

        void onSeekFinished();
    }

    public static final class TimestampSearchResult {
        public static final TimestampSearchResult NO_TIMESTAMP_IN_RANGE_RESULT = new TimestampSearchResult(-3, C.TIME_UNSET, -1);

        /**
         * Keeps none of its arguments, unlike ExoPlayer's, which stores them.
         */
        public TimestampSearchResult(int type, long timestamp, long offset) {
        }

        public static TimestampSearchResult targetFoundResult(long offset) {
            return new TimestampSearchResult(0, C.TIME_UNSET, offset);
        }
    }
}
