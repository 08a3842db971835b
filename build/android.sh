#!/usr/bin/env bash
# Android part of the Maven build (exec-maven-plugin, generate-sources):
# unpacks the AARs that copy-dependencies put in target/aar (and target/aar-test, for the tests), puts their classes on the class path
# (target/classes), links src/main/res and the libraries' res with Debian's aapt into R and
# target/resources.ap_, and builds the native stand-in libmain.so (stubs/native) with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/native"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" >/dev/null
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" >/dev/null
        done
        # aapt 10 reads <id name="x"/> only as <item type="id" name="x"/>
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
        fi
    fi
    # support-compat is there for arouter-api's classes only: its res clash with androidx core's
    [[ $name == support-compat-* ]] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# AARs that only the tests bring (Robolectric's androidx.test): classes on the test class path
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -e "$target/aar/$name.aar" ] || [ -d "$target/aar-test/$name" ] && continue
    mkdir -p "$target/aar-test/$name"
    unzip -qo "$aar" -d "$target/aar-test/$name"
    [ -f "$target/aar-test/$name/classes.jar" ] && unzip -qo "$target/aar-test/$name/classes.jar" -x 'META-INF/*' -d "$target/test-classes" >/dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -DKEY_DIR="\"$PWD/stubs/keys\"" \
    stubs/native/main.c -o "$target/native/libmain.so"
