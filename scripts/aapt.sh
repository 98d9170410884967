#!/usr/bin/env bash
# Resource step of the Maven build (called at generate-sources with the build folder): unpacks each
# AAR that Maven copied into aars/, puts its classes.jar into the class folder, makes R.java for the
# app, for `unnamed` and for every library package that has resources, and the resources APK that
# Robolectric reads (resources.ap_).
set -euo pipefail
out=$1
aars=$out/aars
mkdir -p "$out/classes" "$out/generated-sources/r"
res=()
pkgs=unnamed
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$pkgs"
