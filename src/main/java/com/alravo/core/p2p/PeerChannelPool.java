/*
 * Pre-creates peer channels from the configured ICE servers and hands them out on demand, creating
 * a fresh one whenever the pool is empty. A task posted on the main looper clears the pool after
 * 20 seconds, disposing any channel still waiting in it. Channels already taken by acquire have
 * left the pool, so that task does not dispose them.
 */
package com.alravo.core.p2p;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;

public final class PeerChannelPool {
    
    public final P2pConfig config;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable cleanupTask = () -> runCleanup(this);
    public final ConcurrentLinkedQueue<PeerChannel> pool = new ConcurrentLinkedQueue<>();

    public PeerChannelPool(P2pConfig config, int initialSize) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        for (int i = 0; i < initialSize; i++) {
            this.pool.add(createChannel());
        }
        // Runs once on the main thread 20000 ms after construction; an earlier call to clear()
        // cancels it.
        this.handler.postDelayed(this.cleanupTask, 20000L);
    }

    public static final void runCleanup(PeerChannelPool peerChannelPool) {
        Intrinsics.checkNotNullParameter(peerChannelPool, "this$0");
        peerChannelPool.clear();
    }

    public final PeerChannel createChannel() {
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        return new PeerChannel(sb.toString(), true, null, this.config.getIceServers());
    }

    public final synchronized void clear() {
        Iterator<PeerChannel> it = this.pool.iterator();
        while (it.hasNext()) {
            it.next().dispose();
        }
        this.pool.clear();
        // Removing every pending callback also drops the scheduled cleanup, so it never runs after
        // a manual clear, and later acquires always build new channels.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final synchronized PeerChannel acquire() {
        if (this.pool.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            return new PeerChannel(sb.toString(), true, null, this.config.getIceServers());
        }
        PeerChannel channel = this.pool.poll();
        Intrinsics.checkNotNullExpressionValue(channel, "pool.poll()");
        return channel;
    }
}
