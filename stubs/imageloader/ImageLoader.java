// Stand-in for com.squareup.picasso.Picasso under another name; the loading is in l5.a0_2 / l5.g0_2.
package imageloader;

public class ImageLoader extends l5.a0_2 {
    private static ImageLoader instance;

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
