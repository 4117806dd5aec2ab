/*
 * Deferred call that hands one remote ICE candidate and its media id to the peer channel.
 */
package com.alravo.core.p2p

class ReceiveCandidateTask(
    private val peerChannel: PeerChannel,
    private val candidateMessage: String,
    private val sdpMid: String
) : () -> Unit {

    override fun invoke() {
        peerChannel.handleReceiveCandidate(candidateMessage, sdpMid)
    }
}
