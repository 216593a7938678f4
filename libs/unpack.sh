#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put in <target>/aar-files: its classes.jar and libs/*.jar
# are merged into <target>/classes, and the rest (res/, AndroidManifest.xml) stays in
# <target>/aar/<name>/ for aapt, with its resources made readable by Debian's aapt (fixres.py).
# Usage: unpack.sh <a module's target directory>
set -euo pipefail
cd "$1"
rm -rf aar && mkdir -p aar classes
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d classes; fi
  done
done
python3 "$(dirname "$0")/fixres.py" aar
