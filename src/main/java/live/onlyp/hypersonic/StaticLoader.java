/*
 * Loads endpoints.properties from the classpath beside this class once, when the class is first
 * initialised, and serves each stored value by a fixed key through a static getter. If the
 * resource is missing or cannot be read, the table stays empty. Every getter then returns the
 * empty string rather than null, so callers never need a null check.
 */
package live.onlyp.hypersonic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StaticLoader {
    private static final Properties settings = new Properties();

    static {
        // getResourceAsStream gives null when the resource is absent, so loading is skipped, and
        // try-with-resources closes the stream only when one was opened.
        try (InputStream in = StaticLoader.class.getResourceAsStream("endpoints.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
        }
    }

    private static String get(String name) {
        // A key that is not in the file falls back to the empty string.
        return settings.getProperty(name, "");
    }

    public static String SCACC() {
        return get("SCACC");
    }

    public static String SCAMC() {
        return get("SCAMC");
    }

    public static String SCASC() {
        return get("SCASC");
    }

    /** Start-up account check (LoadingActivity). */
    public static String SCAA() {
        return get("SCAA");
    }

    /** Login (LoginActivity). */
    public static String SCAL() {
        return get("SCAL");
    }

    /** Server verification on the home screen (MainActivity). */
    public static String SCAH() {
        return get("SCAH");
    }

    public static String SCAD(String hash) {
        return get("SCAD");
    }

    public static String SCAV(String value) {
        return get("SCAV");
    }

    public static String SCAVV(String value) {
        return get("SCAVV");
    }

    public static String XPA1() {
        return get("XPA1");
    }

    public static String TMDBW1920() {
        return get("TMDBW1920");
    }

    public static String TMDB() {
        return get("TMDB");
    }
}
