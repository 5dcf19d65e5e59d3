#!/bin/bash
# The start command: builds the app, then launches its launcher activity (activity.Appstart) under
# Robolectric against the backend stand-in, and writes each screen's PNG and texts to app/target/start/.
# Options: --accepted  start as if the policy dialog had been accepted before.
set -euo pipefail
cd "$(dirname "$0")/.."
accepted=false
[ "${1:-}" = "--accepted" ] && accepted=true
mvn -B -q -ntp -DskipTests install
mvn -B -q -ntp -pl app -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.accepted=$accepted surefire:test
echo "screens written to app/target/start/"
