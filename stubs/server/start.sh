#!/usr/bin/env bash
# Starts the stand-in for the app's backend on loopback: bash stubs/server/start.sh [port]
# (port 0 or none = a free port; the port is printed). Point the app at it with
# -Dyooyang.server=http://127.0.0.1:<port>.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
mvn -B -q -f "$here/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$here/target/classpath.txt" >&2
exec java -Dyooyang.settings="$here/../../src/main/resources/yooyang.properties" \
    -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" stubserver.Server "${1:-0}"
