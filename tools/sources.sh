#!/bin/bash
# sources.sh REPO_ROOT LEFT_OUT_LIST OUT_DIR
# Copies the sources under REPO_ROOT/src/main/java into OUT_DIR, less the files named in
# LEFT_OUT_LIST (one repo-relative path a line, first field; the rest of the line says why), and
# the stand-ins of REPO_ROOT/stubs/app-side, which name the app's own copies of outside SDK classes.
set -euo pipefail
ROOT=$(realpath "$1"); LIST=$(realpath "$2"); OUT=$(realpath -m "$3")
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$ROOT/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort > "$OUT.all"
{ grep -v '^\s*\(#\|$\)' "$LIST" || true; } | awk '{print $1}' | sed 's|^src/main/java/||' | sort > "$OUT.skip"
comm -23 "$OUT.all" "$OUT.skip" > "$OUT.list"
tar -cf - -T "$OUT.list" | tar -C "$OUT" -xf -
cp -r "$ROOT/stubs/app-side/." "$OUT/"
echo "sources: $(wc -l < "$OUT.list") of $(wc -l < "$OUT.all") files into $OUT"
rm -f "$OUT.all" "$OUT.skip" "$OUT.list"
