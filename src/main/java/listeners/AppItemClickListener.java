package listeners;

// Click on an app row of the app store (SeriesEpisodeAdapter mode 0).
public interface AppItemClickListener extends ItemClickListener {
}
