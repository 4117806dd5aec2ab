/*
 * A single teardown method; DashScheduler stores its synthesizers as Destroyer values.
 */
package com.alravo.core.p2p;

public interface Destroyer {
    void destroy();
}
