#!/usr/bin/env bash
# Starts the local XMPP server (Debian's prosody, stubs/prosody/prosody.cfg.lua) if it is not running. Installs nothing.
set -eu
here="$(cd "$(dirname "$0")" && pwd)"
cfg="$here/prosody.cfg.lua"
for host in chat.example conference.chat.example; do
	grep -qE "^127\.0\.0\.1[[:space:]]+([^#]*[[:space:]])?$host([[:space:]]|$)" /etc/hosts || echo "127.0.0.1 $host" >> /etc/hosts
done
mkdir -p /var/lib/prosody-chat
# STARTTLS: a self-signed certificate for chat.example, and a truststore with it for the tests' JVM (pom.xml's argLine)
if [ ! -s /var/lib/prosody-chat/truststore.p12 ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=chat.example -addext subjectAltName=DNS:chat.example \
		-keyout /var/lib/prosody-chat/chat.example.key -out /var/lib/prosody-chat/chat.example.crt 2>/dev/null
	keytool -importcert -noprompt -alias chat.example -file /var/lib/prosody-chat/chat.example.crt \
		-keystore /var/lib/prosody-chat/truststore.p12 -storepass changeit >/dev/null
fi
if ! prosodyctl --config "$cfg" status >/dev/null 2>&1; then
	prosody --config "$cfg" -D
fi
for _ in $(seq 1 100); do
	if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then exit 0; fi
	sleep 0.1
done
echo "prosody does not answer on 127.0.0.1:5222; see /var/lib/prosody-chat/prosody.log" >&2
exit 1
