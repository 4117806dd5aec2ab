// Stand-in for com.squareup.picasso.RequestCreator under another name; errorResId is the error
// drawable (d on l5.g0_2), the loading is in l5.g0_2.
package image;

import android.widget.ImageView;

public class ImageRequest extends imageloader.ImageRequest {
    public int errorResId;

    public ImageRequest(String url) {
        super(url);
    }

    @Override
    public void a(ImageView imageView) {
        if (errorResId != 0) {
            d = errorResId;
        }
        super.a(imageView);
    }
}
