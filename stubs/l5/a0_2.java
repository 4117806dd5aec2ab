// Stand-in for com.squareup.picasso.Picasso (an image loader). The other names of it
// (imageloader.ImageLoader, image.ImageLoader) extend this one: d() = get, e(url) = load.
// The one loader is an image.ImageLoader, so that every name's get hands out the same object.
package l5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a0_2 {
    private static a0_2 instance;
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized a0_2 d() {
        if (instance == null) {
            instance = new image.ImageLoader();
        }
        return instance;
    }

    public g0_2 e(String url) {
        return new g0_2(url);
    }
}
