package com.alravo.core.abs.mpd.manifest;

/**
 * A loaded MPD manifest: its url and text; dynamic (live) when its type says so.
 */
public final class MpdManifest {
    public final String url;
    public final String text;

    public MpdManifest(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public boolean isDynamic() {
        // Plain text match: only the exact spelling type="dynamic" with double quotes counts as
        // live.
        return text.contains("type=\"dynamic\"");
    }
}
