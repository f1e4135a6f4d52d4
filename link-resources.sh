#!/usr/bin/env bash
# Makes R for the app and for every unpacked AAR with Debian's aapt (the build runs it after unpacking).
# First rewrites what aapt v1 (API 29) can't read in today's AAR values, in the unpacked copies only.
set -euo pipefail
cd "$(dirname "$0")"
args=() packages=()
for aar in target/aar/*/; do
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    [ -d "$aar/res" ] || continue
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    args+=(-S "$aar/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
