#!/usr/bin/env bash
# What the Android Gradle plugin would do before compiling: unpack every AAR (classes onto the
# classpath), compile the app's and the AARs' resources with aapt into R classes and a resources
# apk, and point Robolectric at that apk and the manifest.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
aars=$target/aars
rm -rf "$aars" "$target/aars-test" "$target/generated-sources/r"
mkdir -p "$aars" "$target/aars-test" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # <aar> <classes dir> <unpack dir>
  local dir=$3/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
for aar in "$target"/aar-files/*.aar; do unpack "$aar" "$target/classes" "$aars"; done
for aar in "$target"/aar-files-test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$target/aar-files/$(basename "$aar")" ] && unpack "$aar" "$target/test-classes" "$target/aars-test"
done

# aapt v1 rejects <id name=".."/> and a format on an android: attr inside declare-styleable.
for f in "$aars"/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
    s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' "$f"
done

args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belneza.appshell
EOF
