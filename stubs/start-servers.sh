#!/bin/bash
# Starts the stand-in servers that the app talks to, unless they are up already; the build runs it before
# the tests (see pom.xml), and the README's start command too. Each stays up in the background.
cd "$(dirname "$0")"

# XMPP: Debian's prosody (stubs/prosody/prosody.cfg.lua) on 127.0.0.1:5222, run as the prosody user; its
# data (accounts made with `prosodyctl --config <abs>/stubs/prosody/prosody.cfg.lua register ...`) in /tmp,
# where a copy of the config is too, for the prosody user may not reach this tree.
mkdir -p /tmp/prosody-employ/data && cp prosody/prosody.cfg.lua prosody/mod_bare_stream_errors.lua prosody/mod_server_receipts.lua /tmp/prosody-employ/ && chown -R prosody:prosody /tmp/prosody-employ
if ! (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
  runuser -u prosody -- prosody -F --config /tmp/prosody-employ/prosody.cfg.lua >/dev/null 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.2; done
fi

# HTTP API: the stand-in backend stubs/api/server.py (Python 3, standard library) on 127.0.0.1:80, for the
# hosts that stubs/hosts points here; it registers its accounts on prosody too. Log: /tmp/employ-api.log.
if ! (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
  python3 api/server.py </dev/null >/tmp/employ-api.log 2>&1 &
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break; sleep 0.2; done
fi
