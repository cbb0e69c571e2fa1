-- Debian's prosody as the app's XMPP server (ServerConfig xmpp.example:5222, service im.server.example)
-- for the tests and the start command; started by stubs/start-servers.sh. Loopback only, no TLS, no s2s.
pidfile = "/tmp/prosody-employ/prosody.pid"
data_path = "/tmp/prosody-employ/data"
log = { info = "/tmp/prosody-employ/prosody.log" }
certificates = "/etc/prosody/certs"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
plugin_paths = { "/tmp/prosody-employ" } -- mod_bare_stream_errors.lua and mod_server_receipts.lua, copied there by stubs/start-servers.sh
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix"; "bare_stream_errors"; "server_receipts" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"

VirtualHost "im.server.example"
