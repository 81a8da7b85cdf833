#!/usr/bin/env bash
# Maven puts no aar on a classpath: this unpacks the aars that copy-dependencies left in target/aars,
# puts their classes into target/classes, and compiles their res/ with the app's own through aapt
# into R classes (target/generated-sources/r) and the resource apk Robolectric loads (target/playerhd.ap_).
set -e
cd "$(dirname "$0")/.."
res=()
packages=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/playerhd.ap_
