#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies put the AAR files in
# target/aar-files/{main,test}. For each AAR: extract it to target/aars/<scope>/<name>/, and unzip its
# classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test), which are on
# kotlinc's/javac's/surefire's class paths. Then aapt generates R.java (app + every library package,
# same ids) and the compiled resource package target/resources.ap_, and the Robolectric
# test_config.properties that points at them.
# usage: aar-prep.sh <basedir> <targetdir>
set -euo pipefail
BASE=$1; T=$2
FW=${FW:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
x() { # x <zip> <dest> [unzip member patterns / -x exclusions]; exit code 11 = no member matched
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  unzip -q -o "$z" "$@" -d "$d" || [ $? -eq 11 ]
}
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  rm -rf "$T/aars/$scope"; mkdir -p "$out"
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aars/$scope/$(basename "$aar" .aar)
    x "$aar" "$d" classes.jar 'libs/*' AndroidManifest.xml R.txt 'res/*'
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      x "$j" "$out" -x 'META-INF/*'
      # kotlinc finds top-level functions through META-INF/*.kotlin_module: keep them, renamed so two
      # libraries with the same module name cannot overwrite each other
      rm -rf "$d/meta"; x "$j" "$d/meta" 'META-INF/*.kotlin_module'
      for km in "$d"/meta/META-INF/*.kotlin_module; do
        [ -f "$km" ] && mkdir -p "$out/META-INF" && cp "$km" "$out/META-INF/$(basename "$d")__$(basename "$km")"
      done
    done
  done
done
# aapt (v1) predates the aapt2-only <id name="x"/> shorthand used by recent AARs
grep -rlZ '<id ' "$T"/aars/*/*/res/values* 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
# API 29's framework-res lacks android:lStar (API 31), declared in androidx.core's ColorStateListItem
grep -rlZ 'android:lStar' "$T"/aars/*/*/res/values* 2>/dev/null | xargs -0 -r sed -i -E '/<attr name="android:lStar"[[:space:]]*\/>/d' || true
GEN=$T/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aars/main/* "$T"/aars/test/*; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version 24 --target-sdk-version 34 \
  -M "$MANIFEST" "${RES[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
set +x
CFG=$T/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
