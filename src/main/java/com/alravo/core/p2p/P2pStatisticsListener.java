/*
 * Receives amounts of HTTP and peer traffic in KB, with speeds for peer traffic, and the current
 * list of peer ids.
 */
package com.alravo.core.p2p;

import java.util.List;

public interface P2pStatisticsListener {
    void onHttpDownloaded(int kb);

    void onP2pDownloaded(int kb, int speed);

    void onP2pUploaded(int kb, int speed);

    void onPeers(List<String> peers);
}
