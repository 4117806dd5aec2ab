/*
 * Packs a tag, a target and a payload into one Runnable so that many small callbacks can share a
 * single class. run() casts the target and payload to the types the chosen case expects, then does
 * that case's work on whatever thread runs it. The cases cover player state updates, message
 * delivery, audio track release, DRM session pre-acquisition, media period setup, analytics events
 * and surface swaps. Others fill movie details on app screens or send a JSON request. If a tag is
 * paired with the wrong argument types, the failure is a ClassCastException at the cast inside
 * run(), not at construction. MainThreadCallback posts tag 0 with itself as the target.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.Surface;
import android.widget.TextView;

import androidx.appcompat.widget.z_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alravo.core.segment.SegmentBase;
import com.alravo.sdk.MpdProxy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ListenerEvent;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.PlaylistTimeline;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.ErrorEvent;
import com.google.android.exoplayer2.analytics.StringEvent;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import strings.StringDecoder;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.mltppdp.R;

import org.json.JSONObject;

import app.ui.AppStoreFragment;
import app.ui.P2pCallback;
import app.ui.PromoLoader;
import app.ui.TvPlayerRunnable;

/**
 * Runs one of several tasks on a target and a payload; the tag selects the task.
 * Any tag above 19 runs the last task.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the case in run(). Values 0 to 19 each have their own case, and every other value,
     * negative ones included, falls to the default.
     */
    public final int tag;
    /**
     * Cast inside run() to whatever type the selected case needs, so its runtime type must match
     * the tag.
     */
    public final Object target;
    /**
     * Also cast per case. It may be a value, an event object or a callback, depending on the tag.
     */
    public final Object payload;

    /**
     * Stores the three values without any checks, so a mismatch surfaces only when run() performs
     * its casts.
     */
    public DispatchRunnable(int tag, Object target, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case ends in return or break (or throws), so no case falls through into the next.
        switch (tag) {
            case 0: ((MainThreadCallback) target).onTypeface((Typeface) payload); return;
            case 1: {
                        // Applies an update from the internal player. Acknowledgements are
                        // subtracted first, and the new state is published only once no
                        // acknowledged operations remain pending.
                        ExoPlayerImpl player = (ExoPlayerImpl) target;
                        ExoPlayerImplInternal.PlaybackInfoUpdate internalPlaybackInfoUpdate = (ExoPlayerImplInternal.PlaybackInfoUpdate) payload;
                        // pendingOperationAcks counts operations still awaiting acknowledgement.
                        // For example, 2 pending minus an update that acks 1 leaves 1, so this
                        // update only records its discontinuity and reason and then waits.
                        player.pendingOperationAcks -= internalPlaybackInfoUpdate.operationAcks;
                        // Discontinuity data accumulates across updates that arrive while acks are
                        // still pending, and a later reason overwrites an earlier one.
                        if (internalPlaybackInfoUpdate.positionDiscontinuity) {
                            player.pendingDiscontinuityReason = internalPlaybackInfoUpdate.discontinuityReason;
                            player.pendingDiscontinuity = true;
                        }
                        if (internalPlaybackInfoUpdate.hasPlayWhenReadyChangeReason) {
                            player.pendingPlayWhenReadyChangeReason = internalPlaybackInfoUpdate.playWhenReadyChangeReason;
                        }
                        // The playback info is applied here only when the count reaches exactly 0,
                        // so listeners do not see state from a partly acknowledged batch.
                        if (player.pendingOperationAcks == 0) {

                            Timeline previousTimeline = player.playbackInfo.timeline;
                            Timeline newTimeline = internalPlaybackInfoUpdate.playbackInfo.timeline;


                            // When the timeline goes from non-empty to empty, the masking position
                            // resets to no window (-1) at 0 ms.
                            if (!previousTimeline.isEmpty() && newTimeline.isEmpty()) {
                                player.maskingWindowIndex = -1;
                                player.maskingWindowPositionMs = 0;
                            }
                            // The PlaylistTimeline holds one child timeline per media source
                            // holder, in order. The assertion checks that the counts match before
                            // each holder receives its child by index.
                            if (!newTimeline.isEmpty()) {
                                List timelines =
                                        Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                                Assertions.checkArgument(timelines.size() == player.mediaSourceHolders.size());
                                for (int i = 0; i < timelines.size(); i++) {
                                    ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolders.get(i)).timeline = (Timeline) timelines.get(i);
                                }
                            }
                            // This is the library's unset-time value. It stays unless a real
                            // position jump is found below.
                            long positionDiscontinuityUs = -9223372036854775807L;
                            boolean isSeek = false;
                            if (player.pendingDiscontinuity) {
                                // A pending discontinuity counts as a jump only if the period
                                // changed or the new discontinuity start differs from the current
                                // position.
                                boolean positionDiscontinuity =
                                        !internalPlaybackInfoUpdate.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                                                || internalPlaybackInfoUpdate.playbackInfo.discontinuityStartPositionUs != player.playbackInfo.positionUs;
                                if (positionDiscontinuity) {
                                    // With no timeline, or inside an ad, the start is reported as
                                    // given. Otherwise the period's offset in its window is added.
                                    // For example, a start of 5,000,000 us in a period beginning
                                    // at 2,000,000 us in its window gives 7,000,000 us.
                                    if (newTimeline.isEmpty() || internalPlaybackInfoUpdate.playbackInfo.periodId.isAd()) {
                                        positionDiscontinuityUs = internalPlaybackInfoUpdate.playbackInfo.discontinuityStartPositionUs;
                                    } else {
                                        PlaybackInfo playbackInfo = internalPlaybackInfoUpdate.playbackInfo;
                                        newTimeline.getPeriodByUid(playbackInfo.periodId.periodUid, player.period);
                                        positionDiscontinuityUs =
                                                playbackInfo.discontinuityStartPositionUs + player.period.positionInWindowUs;
                                    }
                                }
                                isSeek = positionDiscontinuity;
                            }
                            // Cleared before publishing so that the next batch starts fresh.
                            // pendingDiscontinuityReason keeps its value until another update sets
                            // it.
                            player.pendingDiscontinuity = false;
                            // Publishes the new info together with the accumulated play-when-ready
                            // reason, the discontinuity reason, the computed position and the seek
                            // flag.
                            player.updatePlaybackInfo(internalPlaybackInfoUpdate.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason,
                                    false, isSeek, player.pendingDiscontinuityReason, positionDiscontinuityUs,
                                    -1, false);
                        }
                        return; }
            case 2: {
            // Delivers a PlayerMessage to its target on the thread that runs this runnable.
            PlayerMessage message = (PlayerMessage) payload;
                    try {
                        // Acquires and immediately releases the message's monitor, so delivery
                        // waits until any other thread holding that lock has left it.
                        synchronized (message) {}
                        try {
                            message.target.handleMessage(message.type, message.payload);
                        } finally {
                            // Sits in finally, so the message is marked processed even when
                            // handleMessage throws.
                            message.markAsProcessed(true);
                        }
                        return;
                    } catch (ExoPlaybackException error) {
                        // A playback exception is logged and rethrown unchecked, because run()
                        // cannot throw checked exceptions.
                        Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                        throw new RuntimeException(error);
                    } }
            case 3: {
            // Forwards an audio renderer string to the player's analytics collector as event 1012,
            // stamped with the collector's current event time and flagged 1 in the StringEvent.
            z_2 audioEventDispatcher = (z_2) target;
                    String text = (String) payload;
                    AudioRendererEventListener listener = (AudioRendererEventListener) audioEventDispatcher.c;
                    int sdkInt = Util.SDK_INT;
                    DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) ((ExoPlayerImpl.ComponentListener) listener).player.analyticsCollector;
                    AnalyticsListener.EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1012, new StringEvent(eventTime, text, 1));
                        return; }
            case 4: {
            // Releases an AudioTrack on the current thread and then updates the release
            // bookkeeping that all DefaultAudioSink instances share.
            AudioTrack audioTrack = (AudioTrack) target;
                    ConditionVariable releasingConditionVariable = (ConditionVariable) payload;
                    Object releaseLock = DefaultAudioSink.releaseLock;
                    try {
                        // flush and release sit inside try, so the finally block runs even if
                        // either call throws.
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        // The condition variable is opened first, which lets any waiter continue
                        // before the shared counter is touched.
                        releasingConditionVariable.open();
                        synchronized (DefaultAudioSink.releaseLock) {
                            // pendingReleaseCount is static and guarded by releaseLock. A drop
                            // from 2 to 1 keeps the executor, while a drop from 1 to 0 shuts it
                            // down and clears the field.
                            if (--DefaultAudioSink.pendingReleaseCount == 0) {
                                DefaultAudioSink.releaseExecutor.shutdown();
                                DefaultAudioSink.releaseExecutor = null;
                            }
                        }
                    }
                        return; }
            case 5: {
            // Pre-acquires a DRM session for the format, but only if the manager has outstanding
            // prepare calls and the reference has not been released by the time this runs.
            DefaultDrmSessionManager.PreacquiredSessionReference reference = (DefaultDrmSessionManager.PreacquiredSessionReference) target;
                    Format format =
                            (Format) payload;
                    DefaultDrmSessionManager drmSessionManager =
                            reference.manager;
                    if (drmSessionManager.prepareCallsCount != 0 && !reference.released) {
                        Looper looper = drmSessionManager.playbackLooper;
                        // getClass() on a null looper throws NullPointerException, so acquisition
                        // fails fast when there is no playback looper.
                        looper.getClass();
                        reference.session = drmSessionManager.acquireSession(
                                looper, reference.eventDispatcher, format,
                                false);
                        drmSessionManager.preacquiredReferences.add(reference);
                    }
                        return; }
            case 6: {
            // Installs the extractor's seek map on the progressive media period and reports the
            // resulting source info to the listener.
            ProgressiveMediaPeriod source = (ProgressiveMediaPeriod) target;
                    SeekMap seekMap =
                            (SeekMap) payload;
                    // When metadata is non-null, the period stores an unseekable map with unset
                    // duration instead. durationUs and the isSeekable value reported below still
                    // come from the extractor's map.
                    source.seekMap =
                            source.metadata == null
                                            ? seekMap
                                            : new SeekMap.Unseekable(-9223372036854775807L);
                    source.durationUs = seekMap.getDurationUs();
                    // Live means the stream length is unknown and the map gives no duration. For
                    // example, an unknown length with an unset duration gives live=true and
                    // dataType 7; any other combination gives dataType 1.
                    source.live =
                            !source.lengthKnown
                                    && seekMap.getDurationUs() == -9223372036854775807L;
                    source.dataType = source.live ? 7 : 1;
                    source.listener.onSourceInfoRefreshed(source.durationUs,
                            seekMap.isSeekable(),
                            source.live);
                    // Preparation is finished only on the first pass. Later seek maps just refresh
                    // the reported source info.
                    if (!source.prepared) {
                        source.maybeFinishPrepare();
                    }
                        return; }
            case 7: {
            // Clears the bundle's loading flag and then loads the playlist at the given URI.
            DefaultHlsPlaylistTracker.MediaPlaylistBundle loader = (DefaultHlsPlaylistTracker.MediaPlaylistBundle) target;
                    Uri uri = (Uri) payload;
                    loader.loading = false;
                    loader.load(uri);
                        return; }
            case 8: {
            NetworkTypeObserver monitor = (NetworkTypeObserver) target;
                    NetworkTypeObserver.Listener estimator = (NetworkTypeObserver.Listener) payload;
                    int networkType;
                    // The network type is read under the observer's lock, but the listener is
                    // called after the lock is released, so the callback runs without holding it.
                    synchronized (monitor.lock) {
                        networkType = monitor.networkType;
                    }
                    estimator.onNetworkTypeChanged(networkType);
                        return; }
            case 9: {
            // Sends the decoder name to the analytics collector as event 1019. Its StringEvent
            // carries 0, where the audio string case uses 1.
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                    String decoderName = (String) payload;
                    ExoPlayerImpl.ComponentListener plr = dispatcher.listener;
                    int sdkInt = Util.SDK_INT;
                    DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) plr.player.analyticsCollector;
                    AnalyticsListener.EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1019, new StringEvent(eventTime, decoderName, 0));
                        return; }
            case 10: {
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                    VideoSize videoSize =
                            (VideoSize) payload;
                    ExoPlayerImpl.ComponentListener plr = dispatcher.listener;
                    int sdkInt = Util.SDK_INT;
                    // The size is stored on the player before listeners receive event 25, so a
                    // listener that reads player.videoSize sees the new value.
                    plr.player.videoSize = videoSize;
                    plr.player.listeners.sendEvent(25, new ListenerEvent(8, videoSize));
                        return; }
            case 11: {
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                    // A codec exception reaches the analytics collector as event 1030, wrapped in
                    // an ErrorEvent.
                    Exception codecError = (Exception) payload;
                    ExoPlayerImpl.ComponentListener plr = dispatcher.listener;
                    int sdkInt = Util.SDK_INT;
                    DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) plr.player.analyticsCollector;
                    AnalyticsListener.EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1030, new ErrorEvent(eventTime, codecError, 0));
                        return; }
            case 12: {
            SphericalGLSurfaceView surfaceTextureListener = (SphericalGLSurfaceView) target;
                    SurfaceTexture newSurfaceTexture =
                            (SurfaceTexture) payload;
                    // Swaps in a Surface built on the new texture. The old texture and surface are
                    // saved, the fields are updated, each listener's player is pointed at the new
                    // surface, and only then are the old ones released.
                    SurfaceTexture surfaceTexture = surfaceTextureListener.surfaceTexture;
                    Surface surface = surfaceTextureListener.surface;
                    Surface newSurface = new Surface(newSurfaceTexture);
                    surfaceTextureListener.surfaceTexture = newSurfaceTexture;
                    surfaceTextureListener.surface = newSurface;
                    for (ExoPlayerImpl.ComponentListener plr : surfaceTextureListener.listeners) {
                        plr.player.setVideoOutput(newSurface);
                    }
                    // The old objects are null when no texture has been set yet. Releasing them
                    // after the loop means every listed player has already switched away from
                    // them.
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                        return; }
            // Cases 13 and 14 pass a cached segment to the static deliver method of the DASH or
            // HLS cache-hit class given as the target.
            case 13: com.alravo.core.dash.DashCacheHit.deliver((com.alravo.core.dash.DashCacheHit) target, (SegmentBase) payload); return;
            case 14: com.alravo.core.hls.HlsCacheHit.deliver((com.alravo.core.hls.HlsCacheHit) target, (SegmentBase) payload); return;
            case 15: com.alravo.core.p2p.StatisticsNotifier.notifyPeers((com.alravo.core.p2p.StatisticsNotifier) target, (ArrayList) payload); return;
            // The roles are reversed compared with most cases: the target is the manifest and the
            // payload is the proxy.
            case 16: MpdProxy.HttpServer.storeManifest((com.alravo.core.abs.mpd.manifest.MpdManifest) target, (MpdProxy) payload); return;
            // Touches a view, so this runnable has to run on the thread that owns the fragment's
            // views.
            case 17: ((AppStoreFragment) target).recyclerView.setAdapter((RecyclerView.Adapter) payload); return;
            // Fills the main screen's featured item: overview, genre and formatted vote average.
            // It then loads a backdrop image into backdropImage with Picasso.
            case 18: {MainActivity mainActivity = (MainActivity) target; TMDBEntry entry = (TMDBEntry) payload; mainActivity.overviewText.setText(entry.getOverview()); ((TextView) mainActivity.findViewById(R.id.featuredMovieGenre)).setText(entry.getGenre()); ((TextView) mainActivity.findViewById(R.id.featuredMovieVoteAverage)).setText(String.format("", entry.getVote_average())); try {
            entry.getPoster_path();
                                        String backdropUrl;
                                        RequestCreator requestCreator;
                                        // Prefer the backdrop; fall back to the poster, or show nothing
                                        if (entry.getBackdrop_path() != null) { backdropUrl = StaticLoader.TMDBW1920() + entry.getBackdrop_path(); } else { if (entry.getPoster_path() == null) { return; } backdropUrl = StaticLoader.TMDBW1920() + entry.getPoster_path(); }
                                        // Picasso shows the placeholder while loading, and
                                        // errorResId shows it again if loading fails. Any
                                        // exception in this block is swallowed, leaving the text
                                        // already set.
                                        requestCreator = Picasso.get().load(backdropUrl);
                                        requestCreator.placeholder(R.drawable.backdrop_placeholder); requestCreator.errorResId = R.drawable.backdrop_placeholder;
                                        requestCreator.into(mainActivity.backdropImage);} catch (Exception e) {} break;}
            // Does the same as case 18 for the movie screen, except that the format string comes
            // from StringDecoder and no error drawable is set.
            case 19: {MovieActivity movieActivity = (MovieActivity) target; TMDBEntry entry = (TMDBEntry) payload; movieActivity.overviewText.setText(entry.getOverview()); ((TextView) movieActivity.findViewById(R.id.featuredMovieGenre)).setText(entry.getGenre()); ((TextView) movieActivity.findViewById(R.id.featuredMovieVoteAverage)).setText(String.format(StringDecoder.decode(new byte[]{}), entry.getVote_average())); try {
                            RequestCreator requestCreator;
                            String backdropUrl;
                            // When neither a backdrop nor a poster path exists, the case returns
                            // before Picasso is asked for anything.
                            if (entry.getBackdrop_path() != null) { backdropUrl = StaticLoader.TMDBW1920() + entry.getBackdrop_path(); } else { if (entry.getPoster_path() == null) { return; } backdropUrl = StaticLoader.TMDBW1920() + entry.getPoster_path(); }
                            requestCreator = Picasso.get().load(backdropUrl);
                            requestCreator.placeholder(R.drawable.backdrop_placeholder);
                                        requestCreator.into(movieActivity.backdropImage); } catch (Exception e1) {} return;}
            default: {
            // Builds an RSA decryption cipher and posts a JSON request whose response callback
            // receives that cipher and a random nonce.
            TVPlayerActivity tvPlayerActivity = (TVPlayerActivity) target;
                    StringBuilder stringBuilderWeakReference = (StringBuilder) payload;
                    int i = TVPlayerActivity.playerState;
                    try {
                    // Any failure while building the key, cipher, hash or request lands in the
                    // catch, which posts TvPlayerRunnable with 3 to the UI thread.
                    PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode("", 0)));
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    // Mode 2 is decryption; the cipher is handed to the response callback
                    cipher.init(2, privateKey);
                    // Hashes the string form of the second annotation on the first public method
                    // reported for XtreamService. An index out of range lands in the catch.
                    String hash = HypersonicCrypto.hash(XtreamService.class.getMethods()[0].getAnnotations()[1].toString());
                    RequestQueue queue = Volley.newRequestQueue(tvPlayerActivity);
                    // The request URL is SCAD of that hash followed by the app_key string
                    // resource.
                    String str = StaticLoader.SCAD(hash) + tvPlayerActivity.getResources().getString(R.string.app_key);
                    // The nonce is the first 8 characters of a random UUID, that is, the part
                    // before its first hyphen. It is sent as cryptosecret1 and also handed to
                    // P2pCallback.
                    String substring = UUID.randomUUID().toString().substring(0, 8);
                    HashMap hashMap = new HashMap<>();
                                hashMap.put("cryptosecret1", substring);
                                // cryptosecret2 carries the payload StringBuilder's text passed
                                // through SCAV, and cryptosecret3 carries the XPA1 value.
                                hashMap.put("cryptosecret2", StaticLoader.SCAV(stringBuilderWeakReference.toString()));
                                hashMap.put("cryptosecret3", StaticLoader.XPA1());
                                JSONObject jSONObject = new JSONObject(hashMap);
                    // Method 1 is POST in Volley. Success responses go to P2pCallback and errors
                    // go to PromoLoader.
                    Request request = new JsonObjectRequest(1, str, jSONObject, new P2pCallback(tvPlayerActivity, cipher, substring), new PromoLoader(tvPlayerActivity));
                    // Replaces the default retry policy with one built from 10000 and 5.
                    request.retryPolicy = new DefaultRetryPolicy(10000, 5);
                    queue.add(request);} catch (Exception e2){tvPlayerActivity.runOnUiThread(new TvPlayerRunnable(tvPlayerActivity, 3));} return; }
        }
    }
}
