#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res/ to aapt), runs Debian's aapt
# to make R and the resource APK, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/classes/com/android/tools
RES_ARGS=""
PKGS=""
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    # rangebar's values-v11/v14 override the app theme with Holo: keep them out
    if [ "${n#rangebar}" != "$n" ]; then rm -rf "$d/res/values-v11" "$d/res/values-v14"; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    PKGS="${PKGS:+$PKGS:}$p"
  fi
done
mkdir -p src/main/assets
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS --auto-add-overlay \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fennovo
P
