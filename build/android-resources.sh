#!/usr/bin/env bash
# Explodes the AARs that Maven copied into target/aar, puts their classes on the class path
# (target/classes, test-only ones in target/test-classes), generates R with aapt from the app's
# and the AARs' resources, and writes the config that lets Robolectric find the app's resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

explode() { # $1 = aar file, $2 = folder for its classes
    local dir="$target/aar/exploded/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$1")
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
    done
    return 0
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    explode "$aar" "$target/classes"
    dir="$target/aar/exploded/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || explode "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r" "$target/android"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^br.com.cylefen.extranoticias$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_" \
    -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=br.com.cylefen.extranoticias
EOF
