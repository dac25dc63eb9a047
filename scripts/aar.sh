#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and links the resources with Debian's aapt.
#   aar.sh unpack <target>  unzips each AAR into target/aar/x/<name>
#   aar.sh link <target>    puts their classes into target/classes (androidx.test monitor into
#                           target/test-classes), links src/main/res with every AAR's res into
#                           target/resources.ap_, writes R for the app and each library package,
#                           and points Robolectric at them
set -euo pipefail
target=$(cd "$2" && pwd); base=$(cd "$target/.." && pwd)
x=$target/aar/x
case $1 in
unpack)
    mkdir -p "$x"
    for aar in "$target"/aar/*.aar; do
        d=$x/$(basename "$aar" .aar)
        [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    done ;;
link)
    mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
    res=(); pkgs=()
    for d in "$x"/*/; do
        d=${d%/}; out=$target/classes
        case $(basename "$d") in test-monitor) out=$target/test-classes ;; esac
        if [ ! -f "$d/.unpacked" ]; then
            jar=$d/classes.jar; [ -f "$d/classes-jetified.jar" ] && jar=$d/classes-jetified.jar
            # an empty classes.jar (Bugly keeps its classes in libs/) makes unzip exit 1
            unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 1 ]
            for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$out" -x 'META-INF/*'; done
            touch "$d/.unpacked"
        fi
        [ "$out" = "$target/classes" ] || continue
        [ -d "$d/res" ] && res+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
    done
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
        -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk \
        --extra-packages "$extra" -F "$target/resources.ap_"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.talnobex.krypton
PROPS
    ;;
esac
