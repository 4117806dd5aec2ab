#!/usr/bin/env python3
"""Stand-in servers for the app on 127.0.0.1, one process: the Xtream panel, the app maker's
category backend, TMDB search, the app-store list with its files, and (signaling.py) the P2P
signaling/tracker. Everything is served from
the files in data/ beside this script (the XMLTV times moved to the current hour). The port is the one named in the app's settings
(src/main/resources/live/onlyp/hypersonic/endpoints.properties). Licence, activation and
verification requests (any other POST to the backend) are always refused.

Each request line (with a POST's body) is printed to stdout and appended to target/standin.log.

    python3 stubs/server/standin.py
"""
import glob
import json
import os
import re
import sys
import time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse
from xml.etree import ElementTree

import signaling

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(HERE))
DATA = os.path.join(HERE, 'data')
SETTINGS = os.path.join(ROOT, 'src/main/resources/live/onlyp/hypersonic/endpoints.properties')
P2P_SETTINGS = os.path.join(ROOT, 'src/main/resources/com/alravo/core/p2p.properties')
LOG = os.path.join(ROOT, 'target', 'standin.log')
CATEGORY_KINDS = {'channels', 'movies', 'series'}
TYPES = {'.m3u8': 'application/vnd.apple.mpegurl', '.ts': 'video/mp2t', '.png': 'image/png',
         '.json': 'application/json', '.apk': 'application/vnd.android.package-archive'}


def port_from_settings():
    with open(SETTINGS, encoding='utf-8') as f:
        for line in f:
            key, sep, value = line.strip().partition('=')
            if sep and not key.startswith('#') and value.startswith('http'):
                return urlparse(value).port
    raise SystemExit('no address in ' + SETTINGS)


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def accounts():
    return [(a['username'], a['password']) for a in load('panel.json')['accounts']]


def stream_ids(kind):
    """The ids of the panel's live channels, films or series episodes, as its get_* data gives them."""
    if kind == 'series':
        return {str(e['id']) for info in load('get_series_info.json').values()
                for season in info['episodes'].values() for e in season}
    return {str(s['stream_id']) for s in load('get_live_streams.json' if kind == 'live' else 'get_vod_streams.json')}


def app_key():
    """The app's key: the string app_key in the app's resources."""
    for name in glob.glob(os.path.join(ROOT, 'src/main/res/values/*.xml')):
        for item in ElementTree.parse(name).iter('string'):
            if item.get('name') == 'app_key':
                return item.text


def live_xmltv():
    """xmltv.xml with its times moved so that its first programme starts at the current hour (UTC)."""
    text = read('xmltv.xml').decode('utf-8')
    stamp = re.compile(r'(start|stop)="(\d{14}) \+0000"')

    def seconds(value):
        return datetime.strptime(value, '%Y%m%d%H%M%S').replace(tzinfo=timezone.utc).timestamp()

    first = min(seconds(m.group(2)) for m in stamp.finditer(text))
    shift = int(time.time()) // 3600 * 3600 - first

    def moved(m):
        when = datetime.fromtimestamp(seconds(m.group(2)) + shift, timezone.utc)
        return '%s="%s +0000"' % (m.group(1), when.strftime('%Y%m%d%H%M%S'))
    return stamp.sub(moved, text).encode('utf-8')


def read(name):
    with open(os.path.join(DATA, name), 'rb') as f:
        return f.read()


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_request(self, code='-', size='-'):
        pass

    def log_line(self, body=None):
        line = self.requestline if body is None else self.requestline + ' ' + body.decode('utf-8', 'replace')
        print(line, flush=True)
        os.makedirs(os.path.dirname(LOG), exist_ok=True)
        with open(LOG, 'a', encoding='utf-8') as f:
            f.write(line + '\n')

    def send(self, status, body, content_type='application/json'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def refuse(self):
        self.send(403, {'error': 'refused'})

    def do_GET(self):
        self.log_line()
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [unquote(p) for p in url.path.split('/') if p]
        if parts in (['player_api.php'], ['xmltv.php']):
            if (query.get('username'), query.get('password')) not in accounts():
                return self.send(401, {'user_info': {'auth': 0}})
            if parts == ['xmltv.php']:
                return self.send(200, live_xmltv(), 'application/xml')
            action = query.get('action')
            if action in ('get_live_streams', 'get_vod_streams', 'get_series'):
                return self.send(200, load(action + '.json'))
            if action == 'get_series_info':
                info = load('get_series_info.json').get(query.get('series_id', ''))
                return self.send(200, info) if info is not None else self.send(200, {'episodes': {}})
            return self.send(200, {'user_info': {'auth': 1, 'username': query['username']}})
        stream = re.fullmatch(r'/+(live|movie|series)/(.+)/([^/]+)', unquote(self.path.split('?')[0]))
        if stream:
            # /live/USER/PASS/ID.m3u8, the segments it names, and /movie|/series/USER/PASS/ID.EXT;
            # USER and PASS may hold slashes, so the account is matched whole.
            kind, account, name = stream.groups()
            if account not in ['%s/%s' % a for a in accounts()]:
                return self.send(401, {'user_info': {'auth': 0}})
            stem, ext = os.path.splitext(name)
            if stem.isdigit():
                if stem not in stream_ids(kind):
                    return self.send(404, {'error': 'not found'})
                name = 'playlist.m3u8' if ext == '.m3u8' else 'segment0.ts'
            return self.file('hls', name)
        if parts[:2] == ['tmdb', 'search']:
            title = query.get('query', '').lower()
            results = [m for m in load('tmdb.json') if title and title in m['title'].lower()]
            return self.send(200, {'page': 1, 'total_results': len(results), 'results': results})
        if parts[:3] == ['tmdb', 'images', 'w1920'] and len(parts) == 4:
            return self.file('tmdb', parts[3])
        if parts[:1] == ['dash'] and len(parts) == 2:
            # the DASH stream: its MPD (BaseURL this server's /dash/) and segments, from data/dash/
            if parts[1] == 'stream.mpd':
                base = 'http://%s/dash/' % self.headers['Host']
                return self.send(200, read('dash/stream.mpd').replace(b'BASE_URL', base.encode()), 'application/dash+xml')
            return self.file('dash', parts[1])
        if parts[:1] == ['appstore'] and len(parts) == 2:
            if parts[1] == 'apps.json':
                return self.send(200, load('appstore.json'))
            return self.file('appstore', parts[1])
        self.send(404, {'error': 'not found'})

    def file(self, folder, name):
        path = os.path.join(DATA, folder, os.path.basename(name))
        if not os.path.isfile(path):
            return self.send(404, {'error': 'not found'})
        with open(path, 'rb') as f:
            self.send(200, f.read(), TYPES.get(os.path.splitext(name)[1], 'application/octet-stream'))

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length)
        self.log_line(raw)
        try:
            body = json.loads(raw or b'{}')
        except ValueError:
            body = {}
        parts = [p for p in urlparse(self.path).path.split('/') if p]
        # Category lists: POST /backend/categories/KIND/APP_KEY with the panel password in the body.
        # Only the app's own key is answered. The JSON key names and status value the app reads are hidden
        # strings, "" in this build.
        if len(parts) == 4 and parts[:2] == ['backend', 'categories'] and parts[2] in CATEGORY_KINDS:
            if parts[3] != app_key() or not isinstance(body, dict) or not {p for _, p in accounts()} & set(map(str, body.values())):
                return self.refuse()
            return self.send(200, {'status': '', '': load('categories.json')[parts[2]]})
        # Login challenge, account check, home verification, player licence key, anything else.
        self.refuse()


def main():
    port = port_from_settings()
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    with open(P2P_SETTINGS, encoding='utf-8') as f:
        p2p_port = urlparse(dict(line.strip().split('=', 1) for line in f if '=' in line)['signal']).port
    signaling.start(p2p_port)
    print('stand-in servers on 127.0.0.1:%d, P2P signaling/tracker on 127.0.0.1:%d' % (port, p2p_port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
