package live.onlyp.hypersonic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Starts the stand-in servers (stubs/server/standin.py) once if their port is not open; reads their log. */
public final class StandIn {
    public static final File LOG = new File("target/standin.log");

    public static String base() throws IOException {
        URL url = new URL(StaticLoader.TMDB());
        if (!open(url)) {
            Process server = new ProcessBuilder("python3", "stubs/server/standin.py")
                    .redirectErrorStream(true).redirectOutput(new File("target/standin.out")).start();
            // Only a process started here is stopped at JVM exit.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Waits at most 100 × 20 ms = 2 s for the port and returns either way, so a server
            // that never came up shows as failed requests.
            for (int i = 0; i < 100 && !open(url); i++) {
                sleep();
            }
        }
        return url.getProtocol() + "://" + url.getAuthority() + "/";
    }

    private static boolean open(URL url) {
        try (Socket socket = new Socket()) {
            // Each probe gives up after 200 ms.
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** How many logged request lines contain all the given texts. */
    public static long requests(String... texts) throws IOException {
        // A missing log counts as zero. Each call reads the whole file, so counts include lines
        // from earlier tests.
        return LOG.exists() ? Files.readAllLines(LOG.toPath()).stream().filter(l -> Arrays.stream(texts).allMatch(l::contains)).count() : 0;
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static void await(BooleanSupplier condition) {
        // 500 × 20 ms is about 10 s plus the time spent idling. It returns quietly on timeout, so
        // callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(int ms) {
        // ms / 20 rounds down: idle(30) runs one pass, and anything under 20 runs none.
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
