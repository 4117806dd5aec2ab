/*
 * Resolves host names for OkHttp. It tries the system resolver first and, only on
 * UnknownHostException, sends a hand-built DNS query over UDP to each configured server in turn,
 * returning the first non-empty address list. If every server fails or returns nothing, the
 * original exception is rethrown. query builds the request, waits up to 2 seconds for a reply, and
 * reads IPv4 addresses out of the answer records.
 */
package com.alravo.core.utils;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * System DNS first; when it fails, an A query over UDP to each of the given servers.
 */
public final class BackupDns implements Dns {
    public final String[] servers;

    public BackupDns(String servers) {
        // Comma-separated list; each entry is trimmed when used, so "a, b" works.
        this.servers = servers.split(",");
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            for (String server : servers) {
                try {
                    // An error from one server, such as a timeout or a short reply, is swallowed,
                    // and the next server is tried.
                    List<InetAddress> found = query(server.trim(), hostname);
                    if (!found.isEmpty()) {
                        return found;
                    }
                } catch (Exception ignored) {
                }
            }
            // Rethrows the system resolver's exception, not the last server's error.
            throw e;
        }
    }

    static List<InetAddress> query(String server, String hostname) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0});
        // The hostname is written as length-prefixed labels, so "a.bc" becomes 1 'a' 2 'b' 'c';
        // write(int) keeps only the low 8 bits of each length.
        for (String label : hostname.split("\\.")) {
            out.write(label.length());
            out.write(label.getBytes("US-ASCII"));
        }
        out.write(new byte[]{0, 0, 1, 0, 1});
        byte[] req = out.toByteArray();
        byte[] resp = new byte[512];
        try (DatagramSocket socket = new DatagramSocket()) {
            // receive throws after 2000 ms without a reply, and lookup catches that and moves to
            // the next server.
            socket.setSoTimeout(2000);
            // Port 53; the server string may be a name or an address, and a name is looked up with
            // the normal resolver.
            socket.send(new DatagramPacket(req, req.length, InetAddress.getByName(server), 53));
            DatagramPacket packet = new DatagramPacket(resp, resp.length);
            socket.receive(packet);
        }
        ByteBuffer buf = ByteBuffer.wrap(resp);
        // The answer count is the unsigned 16-bit value at byte offset 6 of the reply.
        int answers = buf.getShort(6) & 0xffff;
        // Parsing starts right after the question, on the assumption that the reply repeats it at
        // the same length as the request.
        int pos = req.length;
        List<InetAddress> result = new ArrayList<>();
        for (int i = 0; i < answers; i++) {
            // name: a pointer (2 bytes) or labels
            while ((resp[pos] & 0xff) != 0 && (resp[pos] & 0xc0) != 0xc0) {
                pos += (resp[pos] & 0xff) + 1;
            }
            // A pointer takes 2 bytes, while a label name ends at its zero byte, which is skipped
            // by 1.
            pos += (resp[pos] & 0xc0) == 0xc0 ? 2 : 1;
            // After the name come 10 fixed bytes, with the type at offset 0 and the data length at
            // offset 8, and the data follows them.
            int type = buf.getShort(pos) & 0xffff;
            int len = buf.getShort(pos + 8) & 0xffff;
            pos += 10;
            // Only 4-byte records of type 1 become addresses, each tagged with the queried
            // hostname; every record is then skipped by its data length.
            if (type == 1 && len == 4) {
                byte[] addr = new byte[4];
                System.arraycopy(resp, pos, addr, 0, 4);
                result.add(InetAddress.getByAddress(hostname, addr));
            }
            pos += len;
        }
        return result;
    }
}
