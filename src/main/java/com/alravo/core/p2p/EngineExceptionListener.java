/*
 * Receives exceptions that the engine raises from signaling.
 */
package com.alravo.core.p2p;

import com.alravo.core.utils.EngineException;

public interface EngineExceptionListener {
    void onSignalException(EngineException e);
}
