#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt) and runs aapt once,
# so that com.lanrolor.yishi.R and its extra packages share one set of ids.
set -e
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
S=() PKGS=(com.lanrolor.base com.lanrolor.lib)
for aar in $(find $T/aar -name '*.aar' | sort); do
  d=$T/aar-x/$(basename "$aar" .aar)-$(basename $(dirname "$aar"))
  unzip -qo "$aar" -d "$d"
  out=$T/classes; case "$aar" in $T/aar/test/*) out=$T/test-classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" -m \
  -J $T/generated-sources/r -F $T/resources.ap_
