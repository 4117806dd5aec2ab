// Stand-in for com.squareup.picasso.RequestCreator: a(imageView) = into, b(resId) = placeholder,
// d = error drawable. Shows the placeholder, downloads the URL on a background thread, decodes it
// and sets the bitmap on the main looper; on failure it shows the error drawable.
package l5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class g0_2 {
    private final String url;
    private int placeholderResId;
    public int d;

    public g0_2(String url) {
        this.url = url;
    }

    public g0_2 b(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public void a(ImageView imageView) {
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        final int errorResId = d;
        a0_2.EXECUTOR.execute(() -> {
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
