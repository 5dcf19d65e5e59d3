#!/bin/bash
# The start command: builds the app, then launches its launcher activity (activity.Appstart) under
# Robolectric against the backend stand-in, and writes each screen's PNG and texts to app/target/start/.
# Options: --accepted  start as if the policy dialog had been accepted before;
#          --user      start with a logged-in user (logged in on the app's login screen before).
set -euo pipefail
cd "$(dirname "$0")/.."
accepted=false
user=false
[ "${1:-}" = "--accepted" ] && accepted=true
[ "${1:-}" = "--user" ] && user=true
mvn -B -q -ntp -DskipTests install
mvn -B -q -ntp -pl app -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.accepted=$accepted -Dstart.user=$user surefire:test
echo "screens written to app/target/start/"
