#!/usr/bin/env bash
# Android resource step for the Maven build (Debian's aapt, Android 10's):
# unpacks every AAR that maven-dependency-plugin copied to $OUT/aar (classes for javac, res for
# aapt), compiles src/main/res with all library res into R sources and a resource apk, and writes
# Robolectric's test_config.properties.
set -euo pipefail
OUT=$1
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$OUT"/aar/*.aar; do
  dir="$OUT/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt 1 rejects <id name="x"/> in values files.
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    fi
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$OUT/classes"; fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.calteto.galiclub
PROPS
