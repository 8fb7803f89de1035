#!/usr/bin/env bash
# Runs at Maven's generate-sources (pom.xml): unpacks the AARs that copy-dependencies left in
# target/aars, links every resource with Debian's aapt2 (R.java for the app and each library
# package, and target/resources.ap_ for Robolectric), and lays out target/build-src: every
# source under src/main/java but those named in leftout.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/build-src"
mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/build-src" "$T/libclasses" "$T/testlibclasses" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs: classes (and bundled jars) to target/libclasses, copied into target/classes;
#    test-only AARs to target/test-classes.
packages=()
links=()
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  dest="$T/testlibclasses"
  if [ -e "$T/aars/main/$name.aar" ]; then dest="$T/libclasses"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ "$dest" = "$T/libclasses" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
    links+=(-R "$T/aapt/$name.zip")
  fi
done
cp -r "$T/libclasses/." "$T/classes/"
cp -r "$T/testlibclasses/." "$T/test-classes/"

# 2. Resources.
aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.jaltatia.themeiconchanger | paste -sd: -)
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" -R "$T/aapt/app.zip" --java "$T/generated-sources/r" \
  --extra-packages "$extra" -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jaltatia.themeiconchanger
PROPS

# 3. Sources: all but the left-out files.
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) > "$T/all-sources.txt"
{ grep -v '^#' leftout.txt || true; } | sed '/^$/d' | sort > "$T/leftout-sorted.txt"
comm -23 "$T/all-sources.txt" "$T/leftout-sorted.txt" | sed 's|^src/main/java/||' \
  | (cd src/main/java && xargs -r cp --parents -t "$T/build-src")
cp -r "$T/generated-sources/r/." "$T/build-src/"
