// Stand-in for two library things that androidx.activity.result uses under this one name (not the app's
// hidden-string decoder, which is strings.StringDecoder): an instance is androidx's ActivityResultContract
// (parseResult turns a result code and Intent into the output), and readTimestamp is ExoPlayer's
// TsUtil.readPcrFromPacket (the PCR of one 188-byte transport-stream packet).
package util;

import android.content.Intent;

import media.ParsableBytes;

public abstract class StringDecoder {
    public abstract Object parseResult(Intent data, int resultCode);

    /**
     * Returns the 33-bit PCR base (90 kHz) of the packet that starts at start if it belongs to pid and
     * carries a PCR in its adaptation field, otherwise TIME_UNSET.
     */
    public static long readTimestamp(int start, int pid, ParsableBytes bytes) {
        byte[] data = bytes.data;
        int packetPid = ((data[start + 1] & 0x1F) << 8) | (data[start + 2] & 0xFF);
        boolean hasAdaptationField = (data[start + 3] & 0x20) != 0;
        if (packetPid != pid || !hasAdaptationField) {
            return -9223372036854775807L;
        }
        int adaptationLength = data[start + 4] & 0xFF;
        boolean hasPcr = (data[start + 5] & 0x10) != 0;
        if (adaptationLength < 7 || !hasPcr) {
            return -9223372036854775807L;
        }
        return ((data[start + 6] & 0xFFL) << 25) | ((data[start + 7] & 0xFFL) << 17) | ((data[start + 8] & 0xFFL) << 9)
                | ((data[start + 9] & 0xFFL) << 1) | ((data[start + 10] & 0xFFL) >> 7);
    }
}
