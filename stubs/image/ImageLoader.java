// Stand-in for com.squareup.picasso.Picasso under another name; the loading is in l5.a0_2 / l5.g0_2.
package image;

public class ImageLoader extends imageloader.ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @Override
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
