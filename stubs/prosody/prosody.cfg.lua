-- Local XMPP server for the app (Debian's prosody 0.12): domain chat.example, c2s on 5222 with STARTTLS required (start.sh makes the certificate), MUC conference.chat.example.
-- Start: bash stubs/prosody/start.sh   Accounts: prosodyctl --config <this file> register <id>_chatapp chat.example <password>
local data_dir = "/var/lib/prosody-chat"
local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."

data_path = data_dir
pidfile = data_dir .. "/prosody.pid"
run_as_root = true -- started by root (CI, start.sh); prosodyctl then keeps root too, so both own data_dir
plugin_paths = { here .. "/modules" }
certificates = data_dir -- chat.example.crt/.key, self-signed by start.sh
log = { info = data_dir .. "/prosody.log"; error = data_dir .. "/prosody.err" }

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "ping"; "vcard_legacy"; "offline"; "posix";
	"admin_shell"; -- prosodyctl shell (user:create, muc:create, roster ...)
	"roster_command"; -- prosodyctl shell roster subscribe_both / unsubscribe_both
}
modules_disabled = { "s2s" }

authentication = "internal_hashed"
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = true
allow_unencrypted_plain_auth = false
allow_registration = false

VirtualHost "chat.example"

Component "conference.chat.example" "muc"
	muc_room_locking = false
	muc_room_default_persistent = true
	muc_room_default_public = false
	muc_room_default_history_length = 200
	max_history_messages = 200
