/*
 * Static logging helpers send each message to android.util.Log under one shared tag, at levels
 * from verbose to error. Each level method formats its arguments before logging. A nested printer
 * writes a JSON object at debug level, in pretty-printed form, under the same tag.
 */
package logging;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * Engine logger over android.util.Log; a message with arguments is formatted with String.format.
 */
public final class EngineLog {
    public static final String TAG = "P2P";
    public static final Printer printer = new Printer();

    public static void verbose(String fmt, Object... args) {
        Log.v(TAG, format(fmt, args));
    }

    public static void debug(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void info(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void warn(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
    }

    public static void error(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    /**
     * With no arguments, or a null array, the text goes through String.valueOf, so a null format
     * logs "null" and a lone % is not read as a format specifier; with arguments, String.format
     * applies and throws on a malformed pattern.
     */
    static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args);
    }

    public static final class Printer {
        public void json(JsonObject json) {
            // Builds a new Gson instance with pretty printing on every call.
            Log.d(TAG, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        }
    }
}
