// Stand-in for ExoPlayer's DeviceInfo (passed to Player.Listener; nothing reads it).
package com.google.android.exoplayer2;

public final class DeviceInfo {
}
