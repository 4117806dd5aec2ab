/*
 * Hooks with pass-through defaults: no segment URL is bypassed and playlist bytes come back
 * unchanged, so subclasses override only what they need.
 */
package com.alravo.core.dash;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashInterceptor {

    public boolean shouldBypassSegment(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return false;
    }

    public byte[] interceptPlaylist(byte[] text, String url) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(url, "url");
        return text;
    }
}
