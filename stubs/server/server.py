#!/usr/bin/env python3
"""Working replacement for the app's server (ApiService.API_URL), which can't be had here.

Usage: server.py PORT [DATA]   (PORT 0 takes a free one; DATA defaults to data.json beside this file)

Listens on 127.0.0.1 and prints "port N" once it does. The app reaches it through the JVM's
http.proxyHost/http.proxyPort, so requests arrive with the full URL as their target; only the path's
last part (after "ysgbus/") and the query count. Every answer is computed from DATA:
  api/db_version.php                     {"dbVersion": N}
  api/ad.php                             {"ad1": ..., "ad2": ...}
  ysgbus.sqlite                          the SQLite DB that DBManager searches (station, route)
  api/stop_list.php?route_id&city_code   the route's stops in order, with the buses at each
  api/arrival_list.php?station_id&city_code&sort   one entry per route serving the station
  api/route_info.php?route_id&city_code  HTML: the route's stops and first/last departures
  api/transfer_info.php?start_station_id&end_station_id   HTML: direct routes and one-change trips
"""
import datetime
import html
import json
import os
import re
import sqlite3
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

STATION_FIELDS = ['station_id', 'station_name', 'station_number', 'next_station_name',
                  'latitude', 'longitude', 'city_code']
ROUTE_FIELDS = ['route_id', 'route_number', 'route_direction', 'city_code']
JSON = 'application/json; charset=utf-8'
HTML = 'text/html; charset=utf-8'


class Data:
    def __init__(self, path):
        with open(path, encoding='utf-8') as f:
            raw = json.load(f)
        self.version = raw['db_version']
        self.ad = raw['ad']
        self.minutes_per_stop = raw['minutes_per_stop']
        self.stations = {s['station_id']: s for s in raw['stations']}
        self.routes = raw['routes']
        self.buses = raw['buses']

    def route(self, route_id):
        return next((r for r in self.routes if r['route_id'] == route_id and route_id), None)

    def buses_at(self, route, index):
        return [b['car_number'] for b in self.buses if b['route_id'] == route['route_id'] and b['stop'] == index]

    def sqlite(self):
        fd, path = tempfile.mkstemp(suffix='.sqlite')
        os.close(fd)
        try:
            db = sqlite3.connect(path)
            db.execute('CREATE TABLE station (station_id TEXT PRIMARY KEY, station_name TEXT, station_number TEXT,'
                       ' next_station_name TEXT, latitude REAL, longitude REAL, city_code TEXT)')
            db.execute('CREATE TABLE route (route_id TEXT PRIMARY KEY, route_number TEXT, route_direction TEXT,'
                       ' city_code TEXT)')
            db.executemany('INSERT INTO station VALUES (?, ?, ?, ?, ?, ?, ?)',
                           [[s[f] for f in STATION_FIELDS] for s in self.stations.values()])
            db.executemany('INSERT INTO route VALUES (?, ?, ?, ?)',
                           [[r[f] for f in ROUTE_FIELDS] for r in self.routes if r['registered']])
            db.commit()
            db.close()
            with open(path, 'rb') as f:
                return f.read()
        finally:
            os.remove(path)

    def stop_list(self, route_id, city_code):
        route = self.route(route_id)
        if route is None or city_code not in ('', route['city_code']):
            return []
        result = []
        for index, station_id in enumerate(route['stops']):
            stop = {f: str(self.stations[station_id][f]) for f in STATION_FIELDS}
            cars = self.buses_at(route, index)
            stop.update(stop_seq=str(index + 1), is_exist_bus='1' if cars else '0', car_number=','.join(cars))
            result.append(stop)
        return result

    def arrival_list(self, station_id, city_code, sort, now):
        station = self.stations.get(station_id)
        if station is None or city_code not in ('', station['city_code']):
            return []
        result = []
        for route in self.routes:
            places = [i for i, s in enumerate(route['stops']) if s == station_id]
            if not places:
                continue
            # A route that the app's DB doesn't hold comes without its id.
            entry = {f: route[f] for f in ROUTE_FIELDS}
            entry.update(route_id=route['route_id'] if route['registered'] else '',
                         destination=self.stations[route['stops'][-1]]['station_name'])
            # The nearest bus before the station, over every place the route passes it.
            nearest = None
            for place in places:
                for bus in self.buses:
                    if bus['route_id'] == route['route_id'] and bus['stop'] < place:
                        if nearest is None or place - bus['stop'] < nearest[0]:
                            nearest = (place - bus['stop'], bus['stop'])
            if nearest:
                count, at = nearest
                entry.update(is_arrival='1', remain_station_count=str(count),
                             remain_time='곧 도착' if count == 1 else '%d분' % (count * self.minutes_per_stop),
                             current_location=self.stations[route['stops'][at]]['station_name'])
            else:
                departure = next_departure(route, now)
                entry.update(is_arrival='0', current_location=self.stations[route['stops'][0]]['station_name'],
                             start_time=departure + ' 출발' if departure else '도착정보없음')
            result.append(entry)
        if sort == 'route':
            result.sort(key=lambda e: route_number_key(e['route_number']))
        else:
            result.sort(key=lambda e: (e['is_arrival'] != '1', int(e.get('remain_station_count', 0)),
                                       route_number_key(e['route_number'])))
        return result

    def route_info(self, route_id, city_code):
        route = self.route(route_id)
        if route is None or city_code not in ('', route['city_code']):
            return page('운행정보', '<p>노선 정보가 없습니다.</p>')
        rows = ''.join('<li>%s (%s)</li>' % (html.escape(self.stations[s]['station_name']),
                                             html.escape(self.stations[s]['station_number'])) for s in route['stops'])
        body = ('<h2>%s (%s)</h2><p>첫차 %s · 막차 %s · 배차간격 %d분</p><ol>%s</ol>'
                % (html.escape(route['route_number']), html.escape(route['route_direction']),
                   route['first'], route['last'], route['interval'], rows))
        return page('운행정보', body)

    def transfer_info(self, start_id, end_id):
        start, end = self.stations.get(start_id), self.stations.get(end_id)
        if start is None or end is None:
            return page('경로', '<p>정류소 정보가 없습니다.</p>')
        trips = []
        for a in self.routes:
            if start_id not in a['stops']:
                continue
            after = a['stops'][a['stops'].index(start_id) + 1:]
            if end_id in after:
                trips.append('%s (직통)' % a['route_number'])
                continue
            for b in self.routes:
                if b is a:
                    continue
                for change in after:
                    if change in b['stops'] and end_id in b['stops'][b['stops'].index(change) + 1:]:
                        trips.append('%s → %s 환승 → %s' % (a['route_number'], self.stations[change]['station_name'],
                                                           b['route_number']))
                        break
        items = ''.join('<li>%s</li>' % html.escape(t) for t in trips) or '<li>경로가 없습니다.</li>'
        body = '<h2>%s → %s</h2><ul>%s</ul>' % (html.escape(start['station_name']), html.escape(end['station_name']), items)
        return page('경로', body)


def next_departure(route, now):
    """The route's next departure at or after now, as HH:MM, or None after the last one."""
    first, last = (datetime.datetime.combine(now.date(), datetime.time.fromisoformat(route[k])) for k in ('first', 'last'))
    time = first
    while time <= last:
        if time >= now:
            return time.strftime('%H:%M')
        time += datetime.timedelta(minutes=route['interval'])
    return None


def route_number_key(number):
    digits = re.match(r'\d+', number)
    return (0, int(digits.group()), number) if digits else (1, 0, number)


def page(title, body):
    return ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body>%s</body></html>'
            % (title, body))


class Handler(BaseHTTPRequestHandler):
    data = None

    def do_GET(self):
        url = urlsplit(self.path)
        name = url.path.rsplit('ysgbus/', 1)[-1].lstrip('/')
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q = lambda key: query.get(key, '')
        data = self.data
        if name == 'api/db_version.php':
            self.send(json.dumps({'dbVersion': data.version}), JSON)
        elif name == 'api/ad.php':
            self.send(json.dumps(data.ad), JSON)
        elif name == 'ysgbus.sqlite':
            self.send(data.sqlite(), 'application/octet-stream')
        elif name == 'api/stop_list.php':
            self.send(json.dumps(data.stop_list(q('route_id'), q('city_code')), ensure_ascii=False), JSON)
        elif name == 'api/arrival_list.php':
            arrivals = data.arrival_list(q('station_id'), q('city_code'), q('sort'), datetime.datetime.now())
            self.send(json.dumps(arrivals, ensure_ascii=False), JSON)
        elif name == 'api/route_info.php':
            self.send(data.route_info(q('route_id'), q('city_code')), HTML)
        elif name == 'api/transfer_info.php':
            self.send(data.transfer_info(q('start_station_id'), q('end_station_id')), HTML)
        else:
            self.send_error(404)

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        self.do_GET()

    def send(self, body, content_type):
        body = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        sys.stderr.write('%s\n' % (format % args))


def main():
    port = int(sys.argv[1])
    Handler.data = Data(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), 'data.json'))
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('port %d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
