// Stand-in for two library things that androidx.activity.result uses under this one name (not the app's
// hidden-string decoder, which is strings.StringDecoder): an instance is androidx's ActivityResultContract
// (parseResult turns a result code and Intent into the output), and readTimestamp is ExoPlayer's
// TsUtil.readPcrFromPacket.
package util;

import android.content.Intent;

import media.ParsableBytes;

public abstract class StringDecoder {
    public abstract Object parseResult(Intent data, int resultCode);

    /** Only g_2's transport-stream search, which no player here builds, names it. */
    public static long readTimestamp(int start, int pid, ParsableBytes bytes) {
        throw new UnsupportedOperationException();
    }
}
