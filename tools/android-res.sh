#!/usr/bin/env bash
# Build step (Maven, generate-sources): turns the AAR dependencies into class-path jars and
# resources, makes R.java with Debian's aapt, mirrors the sources that are in the build, and
# writes Robolectric's test_config.properties.
# Usage: tools/android-res.sh <basedir> <target-sdk> <build-dir> <excluded-sources-file>
set -euo pipefail
base=$1; target_sdk=$2; t=$3; excluded=$4
aars=$t/aars
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Sources in the build: src/main/java less the files named in the excluded-sources file.
rm -rf "$t/src-main"; mkdir -p "$t/src-main"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-sources.txt"
grep -v '^\s*#' "$excluded" 2>/dev/null | sed '/^\s*$/d' | sort > "$t/excluded.txt" || true
comm -23 "$t/all-sources.txt" "$t/excluded.txt" | while read -r f; do
    mkdir -p "$t/src-main/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$t/src-main/$f"
done

stamp=$t/aapt/stamp
inputs=$( (find "$aars" -name '*.aar'; find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -type f 2>/dev/null || true) | xargs -r stat -c '%n %Y %s' | sort | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ]; then exit 0; fi
rm -rf "$t/aapt"; mkdir -p "$t/aapt/res" "$t/aapt/x" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"

# 2. Classes of each AAR onto the class paths; its res aside.
framework_attrs=$t/aapt/framework-attrs.txt
aapt dump resources "$framework" | sed -n 's/.*android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$framework_attrs"
pkgs=()
ress=()
for scope_dir in "$aars"/*/; do
    scope=$(basename "$scope_dir")
    out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
    for aar in "$scope_dir"*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar" .aar)
        x=$t/aapt/x/$name; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] || continue
            j=$t/aapt/x/$name.jar.d; rm -rf "$j"; mkdir -p "$j"; unzip -qo "$jar" -d "$j"
            for m in "$j"/META-INF/*.kotlin_module; do [ -f "$m" ] && mv "$m" "$j/META-INF/$name-$(basename "$m")"; done
            if [ -d "$j/META-INF/services" ]; then
                mkdir -p "$out/META-INF/services"
                for s in "$j"/META-INF/services/*; do cat "$s" >> "$out/META-INF/services/$(basename "$s")"; echo >> "$out/META-INF/services/$(basename "$s")"; done
                rm -rf "$j/META-INF/services"
            fi
            cp -r "$j"/. "$out"/; rm -rf "$j"
        done
        if [ "$scope" != test ] || [ -d "$x/res" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && pkgs+=("$pkg")
        fi
        if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
            r=$t/aapt/res/$name; cp -r "$x/res" "$r"
            # android: attributes the API-29 framework lacks, <id/> in values, format= on android: attrs
            find "$r" -name '*.xml' -print0 | xargs -0 -r python3 "$base/tools/fix-res.py" "$framework_attrs"
            ress+=(-S "$r")
        fi
    done
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.ixlatia.txgj | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_" --custom-package com.ixlatia.txgj \
    --min-sdk-version 24 --target-sdk-version "$target_sdk" --extra-packages "$extra" \
    -S "$base/src/main/res" "${ress[@]}" "${assets[@]}"

# 3. Robolectric reads the merged manifest, the resource apk and the assets from here.
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixlatia.txgj
PROPS
echo "$inputs" > "$stamp"
