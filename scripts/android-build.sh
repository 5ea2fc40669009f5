#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): the AARs copied to target/aar give
# their classes to target/classes (the test ones in target/test-aar to target/test-classes), and Debian's aapt compiles src/main/res with their resources
# into R (for the app and every library package) and into the resources file that Robolectric
# reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.zenlelor.android.BibleEN_bbe

mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    # This aapt knows ids only in the <item type="id"> form.
    [ -f "$aar/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$aar/res/values/values.xml"
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done

# The app's own packages that use R unqualified.
packages+=(app.reader app.ads)
mkdir -p "$target/test-classes"
for file in "$target"/test-aar/*.aar; do
    [ -f "$file" ] && [ ! -f "$target/aar/$(basename "$file")" ] || continue
    unzip -qo "$file" classes.jar -d "${file%.aar}" && unzip -qo "${file%.aar}/classes.jar" -d "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app_package
EOF
