#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, and has Debian's aapt
# make R (for the app and every library package) and the resource apk that Robolectric reads.
set -euo pipefail
T="$1"; cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 = folder of AARs, $2 = classes folder
  mkdir -p "$T/aar" "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -e "$d/.done" ] || [ "$a" -nt "$d/.done" ] || [ ! -e "$2/.aar-$(basename "$a")" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && { unzip -qq -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
      done
      touch "$d/.done" "$2/.aar-$(basename "$a")"
    fi
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/aars-test" "$T/test-classes"

res=(-S src/main/res); pkgs=()
for a in "$T"/aars/*.aar; do
  [ -e "$a" ] || continue
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$T/r-tmp"; mkdir -p "$T/r-tmp" "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -J "$T/r-tmp" --extra-packages "$extra" -F "$T/resources.ap_"
# Write R only when it changes, so javac does not rebuild everything each time.
(cd "$T/r-tmp" && find . -name R.java) | while read -r f; do
  mkdir -p "$(dirname "$T/generated-sources/r/$f")"
  cmp -s "$T/r-tmp/$f" "$T/generated-sources/r/$f" || cp "$T/r-tmp/$f" "$T/generated-sources/r/$f"
done
# Where Robolectric finds the manifest, the resource apk and the R package.
cfg="$T/test-classes/com/android/tools/test_config.properties"; mkdir -p "$(dirname "$cfg")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.fennotia.ziyoumao\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$T" && pwd)/resources.ap_" > "$cfg"
