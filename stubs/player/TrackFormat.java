// Stand-in for ExoPlayer's Format (a track's format; the stand-in reads none of its fields).
package player;

public final class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
