/*
 * Deferred call that builds the answering connection from a remote SDP offer.
 */
package com.alravo.core.p2p

class ReceiveOfferTask(private val peerChannel: PeerChannel, private val sdpDescription: String?) :
    () -> Unit {
    override fun invoke() {
        peerChannel.handleReceiveOffer(sdpDescription)
    }

}
