/*
 * One shared instance, created when the class loads and reached through Companion.getInstance().
 * Its exceptionListener is volatile, so a listener set on one thread is visible on the others.
 */
package com.alravo.core.utils;

import com.alravo.core.p2p.EngineExceptionListener;

/**
 * Engine-wide singleton holding the caller's exception listener.
 */
public final class GlobalInstance {
    public static final Companion Companion = new Companion();
    static final GlobalInstance instance = new GlobalInstance();
    public volatile EngineExceptionListener exceptionListener;

    public static final class Companion {
        public GlobalInstance getInstance() {
            return instance;
        }
    }
}
