#!/usr/bin/env bash
# REST replacement of the app's server (stubs/rest): builds the test class path and runs it on 127.0.0.1:8380
# (REST_PORT overrides) in the foreground; does nothing when that port already answers.
cd "$(dirname "$0")/../.." || exit 1
port=${REST_PORT:-8380}
if (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; then echo "rest: port $port already serves"; exit 0; fi
exec mvn -q -B test-compile exec:java -Dexec.mainClass=stubs.rest.RestServer -Dexec.classpathScope=test -Drest.port="$port"
