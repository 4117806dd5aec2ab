// Stand-in for com.squareup.picasso.Picasso under another name; its one instance and the loading are in l5.a0_2 / l5.g0_2.
package image;

public class ImageLoader extends imageloader.ImageLoader {
    public static ImageLoader get() {
        return (ImageLoader) d();
    }

    @Override
    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
