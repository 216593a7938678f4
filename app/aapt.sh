#!/usr/bin/env bash
# Makes the R classes and the resource apk with Debian's aapt from the app's res/ and each library's
# (unpacked by libs/unpack.sh), and writes the test_config.properties that Robolectric reads to find
# the manifest, the assets and that apk. R is made for the app's package, for each library package
# with resources, and for com.cytetor.coworks.birchroadcellar, which the app's code also reads.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
main=$app/../src/main
target=$app/target
res=()
packages=com.cytetor.coworks.birchroadcellar
for d in "$app"/../libs/target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r" "$target/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<END
android_merged_manifest=$(realpath "$main/AndroidManifest.xml")
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.cytetor.coworks
END
