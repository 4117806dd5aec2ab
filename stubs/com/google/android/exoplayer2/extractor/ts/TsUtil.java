// Stand-in for ExoPlayer's TsUtil: readPcrFromPacket, named only by g_2's transport-stream search,
// which no player here builds.
package com.google.android.exoplayer2.extractor.ts;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsUtil {
    private TsUtil() {
    }

    public static long readPcrFromPacket(ParsableByteArray packetBuffer, int startOfPacket, int pcrPid) {
        // Always throws here; ExoPlayer's reads the packet's PCR or returns C.TIME_UNSET.
        throw new UnsupportedOperationException();
    }
}
