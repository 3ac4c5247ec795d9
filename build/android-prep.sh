#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. dependency:build-classpath has written the
# AAR files of the dependency graph to target/aar/main.txt (compile+runtime scope) and
# target/aar/test.txt (test scope), ':'-separated.
#  1. unzip each AAR to target/aar/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main) or target/test-classes (test), where javac/kotlinc/surefire see them
#  2. stage the sources that compile: src/main/java and stubs/ into target/staged-src, less the
#     files listed in build/excluded.txt (the one list of files still out of the build)
#  3. aapt (Debian, v1): src/main/res + every main AAR's res/ -> R.java for the app package and
#     for each library package (--extra-packages), and target/app.ap_ for Robolectric
set -euo pipefail
T=${1:?target dir}; B=${2:?base dir}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "need Debian's aapt and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
unz() { # $1 = zip, $2 = dest dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

extract() { # $1 = main|test, $2 = class output dir
  local out="$T/aar/$1" a d j list
  # the same AAR list as last time: already unpacked
  if [ -f "$out.done" ] && cmp -s "$out.done" "$T/aar/$1.txt"; then return; fi
  rm -rf "$out"; mkdir -p "$out" "$2"
  list=$(cat "$T/aar/$1.txt" 2>/dev/null || true)
  IFS=: read -r -a aars <<< "$list"
  for a in ${aars[@]+"${aars[@]}"}; do
    d="$out/$(basename "$a" .aar)"; mkdir -p "$d"
    unz "$a" "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 rejects the aapt2 shorthand <id name="x"/>; and android:lStar (API 31, used by
      # androidx.core >= 1.7) is unknown to the API 29 framework-res.apk: drop it (see end)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  cp "$T/aar/$1.txt" "$out.done" 2>/dev/null || touch "$out.done"
}
extract main "$T/classes"
extract test "$T/test-classes"

# the resource .ap_ of this build folder, for Robolectric
mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

S="$T/staged-src"
rm -rf "$S"; mkdir -p "$S"
cp -rp "$B/src/main/java/." "$S/"
if [ -d "$B/stubs" ]; then cp -rp "$B/stubs/." "$S/"; fi
find "$S" -type f ! -name '*.java' ! -name '*.kt' -delete
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$B/build/excluded.txt" | while read -r f; do
  if [ -n "$f" ]; then rm -f "$S/$f"; fi
done

R=(-S "$B/src/main/res"); PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "$d/res" ]; then R+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # library code uses R: generate <its package>.R as well
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the applet runtime's own classes import com.syvonix.lib.applet.R: generate it from the same resources
PKGS+=(com.syvonix.lib.applet)
# the maps plug-in's classes import com.syvonix.mop.plugins.maps.R: generate it from the same resources
PKGS+=(com.syvonix.mop.plugins.maps)
EXTRA=$(IFS=:; echo "${PKGS[*]-}")
ASSETS=(); if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${R[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/app.ap_" ${EXTRA:+--extra-packages "$EXTRA"}

# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to
# ColorStateListItem_lStar (the library's own float attr) in every generated R.java
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' {} +
