/*
 * Deferred call that sends already-serialized JSON text through the peer channel.
 */
package com.alravo.core.p2p

class SendJsonMessageTask(private val peerChannel: PeerChannel, private val msg: String) : () -> Unit {

    override fun invoke() {
        peerChannel.sendJSONMessage(msg)
    }
}
