#!/usr/bin/env python3
"""Stand-in for the P2P engine's signaling server and tracker (Python 3 stdlib only).

One port on 127.0.0.1 serves:
  GET /announce?channel=C&id=P   tracker: registers peer P in channel C and answers
                                 {"peers": [{"id": ...}]} with the other connected peers of C
  GET /signal?id=P  (WebSocket)  signaling: {"action": "signal"|"reject", "to_peer_id": T, ...}
                                 from P is relayed to T as {"action": ..., "from_peer_id": P, ...};
                                 a signal to an unknown peer is answered with a reject from it.
Run alone: python3 stubs/server/signaling.py [port]   (default 18090, the engine's setting in
src/main/resources/com/alravo/core/p2p.properties). From another program: start(port) -> server.
"""
import base64
import hashlib
import json
import socketserver
import struct
import sys
import threading
from urllib.parse import parse_qs, urlsplit

GUID = '258EAFA5-E914-47DA-95CA-C5AB0DC85B11'
DEFAULT_PORT = 18090


class Hub:
    def __init__(self):
        self.lock = threading.Lock()
        self.peers = {}       # peer id -> handler
        self.channels = {}    # channel -> set of peer ids

    def announce(self, channel, peer_id):
        with self.lock:
            members = self.channels.setdefault(channel, set())
            others = [p for p in sorted(members) if p != peer_id and p in self.peers]
            members.add(peer_id)
        return {'peers': [{'id': p} for p in others]}

    def join(self, peer_id, handler):
        with self.lock:
            self.peers[peer_id] = handler

    def leave(self, peer_id, handler):
        with self.lock:
            if self.peers.get(peer_id) is handler:
                del self.peers[peer_id]
                for members in self.channels.values():
                    members.discard(peer_id)

    def relay(self, sender, msg):
        to = msg.get('to_peer_id')
        action = msg.get('action')
        if action not in ('signal', 'reject') or not to:
            return
        out = {'action': action, 'from_peer_id': sender}
        for key in ('data', 'reason', 'fatal'):
            if key in msg:
                out[key] = msg[key]
        with self.lock:
            target = self.peers.get(to)
            back = self.peers.get(sender)
        if target is not None:
            target.send_text(json.dumps(out))
        elif action == 'signal' and back is not None:
            back.send_text(json.dumps({'action': 'reject', 'from_peer_id': to, 'reason': 'peer not found'}))


class Handler(socketserver.StreamRequestHandler):
    def setup(self):
        super().setup()
        self.send_lock = threading.Lock()

    def handle(self):
        request_line = self.rfile.readline().decode('latin-1').strip()
        if not request_line:
            return
        headers = {}
        while True:
            line = self.rfile.readline().decode('latin-1').strip()
            if not line:
                break
            name, _, value = line.partition(':')
            headers[name.strip().lower()] = value.strip()
        parts = urlsplit(request_line.split(' ')[1])
        query = {k: v[0] for k, v in parse_qs(parts.query).items()}
        if parts.path == '/announce' and 'channel' in query and 'id' in query:
            self.reply(200, json.dumps(self.server.hub.announce(query['channel'], query['id'])))
        elif parts.path == '/signal' and 'id' in query and headers.get('upgrade', '').lower() == 'websocket':
            self.websocket(query['id'], headers['sec-websocket-key'])
        else:
            self.reply(404, json.dumps({'error': 'not found'}))

    def reply(self, code, body):
        data = body.encode()
        self.wfile.write(('HTTP/1.1 %d %s\r\nContent-Type: application/json\r\nContent-Length: %d\r\n'
                          'Connection: close\r\n\r\n' % (code, 'OK' if code == 200 else 'Not Found', len(data))).encode())
        self.wfile.write(data)

    def websocket(self, peer_id, key):
        accept = base64.b64encode(hashlib.sha1((key + GUID).encode()).digest()).decode()
        self.wfile.write(('HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n'
                          'Sec-WebSocket-Accept: %s\r\n\r\n' % accept).encode())
        self.wfile.flush()
        hub = self.server.hub
        hub.join(peer_id, self)
        try:
            message = b''
            while True:
                frame = self.read_frame()
                if frame is None:
                    break
                fin, opcode, payload = frame
                if opcode == 8:
                    self.send_frame(8, payload[:2])
                    break
                if opcode == 9:
                    self.send_frame(10, payload)
                    continue
                if opcode in (0, 1):
                    message += payload
                    if fin:
                        try:
                            hub.relay(peer_id, json.loads(message.decode()))
                        except ValueError:
                            pass
                        message = b''
        finally:
            hub.leave(peer_id, self)

    def read_exact(self, n):
        data = self.rfile.read(n)
        return data if len(data) == n else None

    def read_frame(self):
        head = self.read_exact(2)
        if head is None:
            return None
        fin, opcode = head[0] & 0x80, head[0] & 0x0f
        masked, length = head[1] & 0x80, head[1] & 0x7f
        if length == 126:
            length = struct.unpack('>H', self.read_exact(2))[0]
        elif length == 127:
            length = struct.unpack('>Q', self.read_exact(8))[0]
        mask = self.read_exact(4) if masked else b'\0\0\0\0'
        payload = self.read_exact(length) if length else b''
        if mask is None or payload is None:
            return None
        return bool(fin), opcode, bytes(b ^ mask[i % 4] for i, b in enumerate(payload))

    def send_frame(self, opcode, payload):
        n = len(payload)
        if n < 126:
            head = struct.pack('>BB', 0x80 | opcode, n)
        elif n < 65536:
            head = struct.pack('>BBH', 0x80 | opcode, 126, n)
        else:
            head = struct.pack('>BBQ', 0x80 | opcode, 127, n)
        with self.send_lock:
            try:
                self.wfile.write(head + payload)
                self.wfile.flush()
            except OSError:
                pass

    def send_text(self, text):
        self.send_frame(1, text.encode())


class Server(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


def start(port=DEFAULT_PORT, host='127.0.0.1'):
    """Starts the server on a daemon thread and returns it (server.shutdown() stops it)."""
    server = Server((host, port), Handler)
    server.hub = Hub()
    threading.Thread(target=server.serve_forever, daemon=True).start()
    return server


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else DEFAULT_PORT
    srv = start(port)
    print('signaling/tracker stand-in on ws://127.0.0.1:%d/signal and http://127.0.0.1:%d/announce' % (port, port))
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        srv.shutdown()
