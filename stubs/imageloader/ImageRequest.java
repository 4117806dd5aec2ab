// Stand-in for com.squareup.picasso.RequestCreator under another name; the loading is in l5.g0_2.
package imageloader;

import android.widget.ImageView;

public class ImageRequest extends l5.g0_2 {
    public ImageRequest(String url) {
        super(url);
    }

    public ImageRequest placeholder(int placeholderResId) {
        b(placeholderResId);
        return this;
    }

    public void into(ImageView imageView) {
        a(imageView);
    }
}
