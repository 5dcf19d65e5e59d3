#!/bin/bash
# left-out.sh: recomputes left-out.txt by compiling. From an empty list it repeats `mvn -o compile`,
# adding each file the compilers name (tools/left-out.py), and each file that uses a left-out class,
# until the build passes. Run from the repository root after a first `mvn install -DskipTests`.
set -uo pipefail
cd "$(dirname "$0")/.."
: > left-out.txt
last=
for round in $(seq 1 40); do
  if mvn -B -ntp -o compile > target-compile.log 2>&1; then echo "round $round: build passes"; break; fi
  python3 tools/left-out.py target-compile.log
  n=$(grep -c . left-out.txt)
  echo "round $round: $n left out"
  [ "$n" = "$last" ] && { echo "no progress: see target-compile.log"; exit 1; }
  last=$n
done
rm -f target-compile.log
