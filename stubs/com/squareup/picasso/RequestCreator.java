// Stand-in for com.squareup.picasso.RequestCreator: errorResId is the error drawable. Shows the
// placeholder, downloads the URL on a background thread, decodes it and sets the bitmap on the main
// looper; on failure it shows the error drawable.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestCreator {
    private final String url;
    private int placeholderResId;
    public int errorResId;

    public RequestCreator(String url) {
        this.url = url;
    }

    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public void into(ImageView imageView) {
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        final int errorResId = this.errorResId;
        // Nothing is cached or cancelled here: unlike Picasso, each call downloads again, and an
        // earlier call's bitmap can still be set on an ImageView that was reused since.
        Picasso.EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            final Bitmap loaded = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                } else if (errorResId != 0) {
                    imageView.setImageResource(errorResId);
                }
            });
        });
    }
}
