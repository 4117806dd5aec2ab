/*
 * Keeps Destroyer objects by string key and lets callers tear one down by key. Each method locks
 * the registry, so a destroy and its removal happen as one step relative to the other methods.
 */
package com.alravo.core.p2p;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DestroyerRegistry {

    public final Map<String, Destroyer> destroyers = new ConcurrentHashMap<>();

    public final synchronized void put(String key, Destroyer destroyer) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(destroyer, "destroyer");
        this.destroyers.put(key, destroyer);
    }

    public final synchronized boolean contains(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.destroyers.containsKey(key);
    }

    public final synchronized Destroyer get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.destroyers.get(key);
    }

    /**
     * Unknown keys are ignored. The entry is removed only after destroy() returns, so if it
     * throws, the destroyer stays registered.
     */
    public final synchronized void destroy(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Destroyer destroyer = this.destroyers.get(key);
        if (destroyer != null) {
            destroyer.destroy();
            this.destroyers.remove(key);
        }
    }
}
