#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies put the AARs in
# TARGET/aars/main (compile+runtime scope) and TARGET/aars/all (all scopes, incl. test).
# 1. unpack every AAR; classes.jar (+ libs/*.jar) of test-only AARs go into TARGET/test-classes (main ones: android-libs)
# 2. rewrite AAR res/ for legacy aapt (tools/fixres.py), link the app's and the AARs' resources with aapt against the
#    API 29 framework-res -> TARGET/resources.ap_ + R.txt; R.java for the app, its other packages and each AAR (genr.py)
# 3. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
ROOT="${1:?root}"; T="${2:?target}"; APP_PKG="${3:?app package}"; EXTRA_PKGS="${4:-}"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r" "$T/r-txt"; mkdir -p "$T/aar" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/r-txt/java"
RES_DIRS=(); AAR_DIRS=()
for f in "$T"/aars/all/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ ! -f "$T/aars/main/$n.aar" ]; then   # test-only AAR (androidx.test:monitor from Robolectric): classes -> test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'; done
  else
    [ -d "$d/res" ] && RES_DIRS+=("$d/res")
    AAR_DIRS+=("$d")
  fi
done
aapt dump resources "$FW" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$T/framework-attrs.txt"
FIXRES_FW_ATTRS="$T/framework-attrs.txt" python3 "$(dirname "$0")/fixres.py" "$T/aar-res" "${RES_DIRS[@]}" 2>/dev/null
S_ARGS=(); for d in "$T"/aar-res/*; do S_ARGS+=(-S "$d"); done
mkdir -p "$ROOT/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${S_ARGS[@]}" -A "$ROOT/src/main/assets" \
  -I "$FW" -J "$T/r-txt/java" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"
EXTRA_PKGS="$EXTRA_PKGS" python3 "$(dirname "$0")/genr.py" "$T/r-txt/R.txt" "$APP_PKG" "$T/generated-sources/r" "${AAR_DIRS[@]}" 2>/dev/null
rm -rf "$T/r-txt/java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOP
echo "android-prep: ${#AAR_DIRS[@]} main AARs, $(ls "$T"/aars/all | wc -l) AARs in all"
