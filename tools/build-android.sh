#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources):
#  1. puts the AARs' classes on the class paths (target/classes, target/test-classes);
#  2. compiles and links the resources with Debian's aapt2 against framework-res.apk, and stages the
#     R classes of the AAR packages in target/generated-r (the project's own R.java files are committed);
#  3. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
COMMITTED_R="com.briledor.android.library com.briledor.android.modules.contacts com.briledor.android.modules.dialer"

rm -rf "$T/generated-r"
mkdir -p "$T/classes" "$T/test-classes" "$T/res-compiled" "$T/aar-unpacked"

AAR_RES=()
PACKAGES=()
for scope in compile provided runtime test; do
  [ -d "$T/aars/$scope" ] || continue
  for aar in "$T/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
    dest=$T/classes
    if [ "$scope" = test ]; then dest=$T/test-classes; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      if [ ! -f "$T/res-compiled/$name.zip" ]; then aapt2 compile --dir "$dir/res" -o "$T/res-compiled/$name.zip"; fi
      AAR_RES+=(-R "$T/res-compiled/$name.zip")
    fi
    if [ "$scope" != test ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
    fi
  done
done

PROJECT_RES=()
if [ -d src/main/res ]; then
  rm -f "$T/res-compiled/project.zip"
  aapt2 compile --dir src/main/res -o "$T/res-compiled/project.zip"
  PROJECT_RES=(-R "$T/res-compiled/project.zip")
fi
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
mkdir -p "$T/generated-r"
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${AAR_RES[@]}" "${PROJECT_RES[@]}" "${ASSETS[@]}" --auto-add-overlay \
  --java "$T/generated-r" --extra-packages "$EXTRA"
for pkg in $COMMITTED_R; do rm -rf "$T/generated-r/${pkg//.//}/R.java"; done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.briledor.android.dialer
PROPS
