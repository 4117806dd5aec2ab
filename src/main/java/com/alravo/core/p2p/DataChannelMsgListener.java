/*
 * Receives a data channel's segment traffic: holding announcements and losses, requests and the
 * replies to them, and disconnects and download errors. Segments are named by both sn and segId,
 * so HLS can key by sn and level while DASH keys by id.
 */
package com.alravo.core.p2p;

public interface DataChannelMsgListener {
    /**
     * DashScheduler maps the reverse flag ahead of the complete flag.
     */
    void onDataChannelHave(DataChannel dc, long sn, String segId, int level, boolean reverse, boolean complete);

    void onDataChannelLost(DataChannel dc, long sn, String segId, int level);

    void onDataChannelPieceAck(DataChannel dc, String segId, long sn, int level, int size, int speed);

    void onDataChannelPieceNotFound(DataChannel dc, String segId, long sn, int level);

    void onDataChannelPieceCancel(DataChannel dc, String segId, long sn, int level);

    void onDataChannelPieceAbort(DataChannel dc, long sn, String segId, int level, String reason);

    void onDataChannelPiece(DataChannel dc, DataChannelPieceMsg msg);

    void onDataChannelRequest(DataChannel dc, String segId, long sn, int level, boolean urgent, boolean reverse);

    void onDataChannelDisconnect(DataChannel dc);

    void onDataChannelDownloadError(DataChannel dc, String segId, long sn, int level);
}
