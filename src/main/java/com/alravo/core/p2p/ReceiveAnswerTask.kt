/*
 * Deferred call that applies a remote SDP answer to its peer channel.
 */
package com.alravo.core.p2p

class ReceiveAnswerTask(private val peerChannel: PeerChannel, private val sdpDescription: String?) : () -> Unit {

    override fun invoke() {
        peerChannel.handleReceiveAnswer(sdpDescription)
    }
}
