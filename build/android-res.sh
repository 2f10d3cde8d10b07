#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no Android SDK).
# Called by the pom in generate-sources:  bash build/android-res.sh <basedir> <build dir> <app package> [module R packages]
#  0. links the sources to compile (src/main/java and stubs/ less build/pending.txt) into target/app-sources
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar/{main,test} (the refresh AARs
#     already rewritten to AndroidX names by the pom's jetify step, build/Jetify.java)
#  2. flattens their classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test),
#     because Maven puts no AAR on a class path
#  3. writes target/android/AndroidManifest.xml (package injected when the source manifest has none)
#  4. runs Debian's aapt (v1) over src/main/res + every AAR's res/:
#       R.java for the app and for each library package that has an R.txt  -> target/generated-sources/r
#       a binary resource table + compiled res + manifest                     -> target/android/resources.ap_
#     and the app's R again under each module package the code imports (the one resource table serves them all)
#  5. writes com/android/tools/test_config.properties into target/test-classes, which tells
#     Robolectric (binary resource mode) where the manifest and the resource apk are.
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
APP_PKG=$3
MODULE_PKGS=${4:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0: sources: links to every file of src/main/java and stubs/ that build/pending.txt doesn't name, under
#    target/app-sources/<its package path> (kotlinc finds Java classes by that path), the one source root
#    of kotlinc and javac
SRC=$OUT/app-sources
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE" && find src/main/java stubs \( -name '*.kt' -o -name '*.java' \) 2>/dev/null || true) | sort \
  | grep -vxF -f <(grep -v '^#' "$BASE/build/pending.txt" 2>/dev/null; echo '#') \
  | while read -r f; do
      rel=${f#src/main/java/}; rel=${rel#stubs/}
      mkdir -p "$SRC/$(dirname "$rel")"; ln -s "$BASE/$f" "$SRC/$rel"
    done
echo "android-res: $(find "$SRC" -type l | wc -l) sources to compile"

unzip_to() { # archive dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1+2: unzip AARs, flatten classes
RES_ARGS=()
LIB_R=()
for scope in main test classes; do
  dir=$OUT/aar/$scope
  [ -d "$dir" ] || continue
  # main AARs -> target/classes, test-only AARs (androidx.test:monitor, espresso-idling-resource from
  # Robolectric) -> target/test-classes: javac, kotlinc and surefire all have those folders on their paths
  # "classes": AARs whose classes alone are wanted (no res, no R)
  if [ $scope = test ]; then classes=$OUT/test-classes; else classes=$OUT/classes; fi
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    x=${aar%.aar}
    rm -rf "$x"
    unzip_to "$aar" "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$classes"
    done
    rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class" "$classes/META-INF/versions"
    [ $scope = classes ] && continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then RES_ARGS+=(-S "$x/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    # a library needs its own R class when its R.txt lists symbols
    if [ -s "$x/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then LIB_R+=("$pkg=$x/R.txt"); fi
  done
done

# aapt v1 rejects some things aapt2 accepts in the AARs' res/: rewrite the unpacked copies
LIB_RES=()
for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do LIB_RES+=("${RES_ARGS[$i]}"); done
java "$BASE/build/Aapt1Compat.java" "${LIB_RES[@]}"

# 3: manifest for aapt and Robolectric (aapt1 needs package="...")
mkdir -p "$OUT/android"
MANIFEST=$OUT/android/AndroidManifest.xml
src_pkg=$(tr '\n' ' ' < "$BASE/src/main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
if [ -n "$src_pkg" ]; then
  [ "$src_pkg" = "$APP_PKG" ] || { echo "manifest package $src_pkg differs from android.package $APP_PKG" >&2; exit 1; }
  cp "$BASE/src/main/AndroidManifest.xml" "$MANIFEST"
else
  sed "0,/<manifest/s//<manifest package=\"$APP_PKG\"/" "$BASE/src/main/AndroidManifest.xml" > "$MANIFEST"
fi
if ! grep -q '<uses-sdk' "$MANIFEST"; then
  sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$MANIFEST"
fi

# 4: aapt
# Debian's framework-res.apk is API 29. Framework attrs added later that the AARs' unqualified res/
# still name (core's ColorStateListItem declares android:lStar, and core's code reads
# R.styleable.ColorStateListItem_android_lStar) are supplied by a second -I: a tiny package
# "android" (id 0x01, built with aapt -x) that holds just those attrs at their public ids.
NEW_ATTRS=${ANDROID_NEW_ATTRS:-lStar:float:0x01010647}
EXTRA_I=()
if [ -n "$NEW_ATTRS" ]; then
  fx=$OUT/android/framework-extra
  rm -rf "$fx"; mkdir -p "$fx/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fx/AndroidManifest.xml"
  {
    echo '<resources>'
    for a in ${NEW_ATTRS//,/ }; do
      IFS=: read -r n f id <<< "$a"
      echo "  <attr name=\"$n\" format=\"$f\"/>"
      echo "  <public type=\"attr\" name=\"$n\" id=\"$id\"/>"
    done
    echo '</resources>'
  } > "$fx/res/values/public.xml"
  aapt package -x -f -M "$fx/AndroidManifest.xml" -S "$fx/res" -F "$fx.apk"
  EXTRA_I=(-I "$fx.apk")
fi
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" "${EXTRA_I[@]}" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --output-text-symbols "$OUT/android" \
  -J "$GEN" \
  -F "$OUT/android/resources.ap_" \
  2> >(grep -v 'is beyond type entryCount\|entry count inconsistent' >&2)
# R classes of the libraries: their R.txt symbols, with the app's ids (aapt's --extra-packages would
# copy the whole app table into each of ~25 packages: 64 MB of R.java)
java "$BASE/build/LibraryR.java" "$OUT/android/R.txt" "$GEN" "${LIB_R[@]}"
APP_R=$GEN/${APP_PKG//.//}/R.java
for pkg in $MODULE_PKGS; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $APP_PKG;/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done

# 5: Robolectric's build-system hook (the file AGP writes for includeAndroidResources)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/android/AndroidManifest.xml
android_resource_apk=$OUT/android/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: $(ls "$OUT"/aar/*/*.aar | wc -l) AARs, $(du -h "$OUT/android/resources.ap_" | cut -f1) resources.ap_"
