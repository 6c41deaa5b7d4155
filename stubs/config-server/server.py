#!/usr/bin/env python3
"""Stand-in for the ad-config server (http://config.example:3010/app).

POST /app with the form field `package` answers the config stored for that package in
config.json beside this file; an unknown package or path answers 404.
Usage: server.py [port]   (default 3010, on 127.0.0.1 only)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

CONFIGS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "config.json")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        package = (form.get("package") or [""])[0]
        with open(CONFIGS, encoding="utf-8") as f:
            configs = json.load(f)
        if self.path != "/app" or package not in configs:
            self.send_error(404, "unknown package")
            return
        body = json.dumps(configs[package]).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 3010
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
