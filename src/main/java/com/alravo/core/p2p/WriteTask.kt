/*
 * Deferred call that writes one binary buffer to the peer channel's data channel.
 */
package com.alravo.core.p2p

import java.nio.ByteBuffer

class WriteTask(private val peerChannel: PeerChannel, private val data: ByteBuffer) : () -> Unit {

    override fun invoke() {
        peerChannel.writeToBuffer(data)
    }

}
