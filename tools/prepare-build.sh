#!/usr/bin/env bash
# Runs at Maven's generate-sources (pom.xml): unpacks the AARs that copy-dependencies left in
# target/aars, links every resource with Debian's aapt2 (R.java for the app and each library
# package, and target/resources.ap_ for Robolectric), and lays out target/build-src: every
# source under src/main/java and stubs/ but those named in leftout.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# tools/prepare-build.sh --res: only relinks src/main/res (after step 1 has run once), for the
# all-sources check while resources are being written.
if [ "${1:-}" != "--res" ]; then
  rm -rf "$T/aar" "$T/aapt" "$T/build-src" "$T/kotlin-classes"
  mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/build-src" "$T/libclasses" "$T/testlibclasses" "$T/classes" "$T/test-classes/com/android/tools" "$T/kotlin-classes"

  # 1. AARs: classes (and bundled jars) to target/libclasses, copied into target/classes;
  #    test-only AARs to target/test-classes.
  packages=()
  links=()
  for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    # An AAR still compiled against the support library gets its names rewritten to AndroidX, as
    # the Android build's jetifier does (AndroidX's own AARs keep a few android.support names).
    if ! grep -q 'package="androidx' "$dir/AndroidManifest.xml" && [ "$(unzip -p "$dir/classes.jar" 2>/dev/null | grep -ac 'android/support/')" != 0 ]; then
      java -cp "$T/jetifier/*" tools/Jetify.java "$aar" "$T/aar/$name.jetified.aar" 2>/dev/null
      rm -rf "$dir"; unzip -qo "$T/aar/$name.jetified.aar" -d "$dir"
    fi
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
  printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.jaltatia.themeiconchanger > "$T/aapt/packages.txt"
  printf '%s\n' "${links[@]}" > "$T/aapt/links.txt"
  cp -r "$T/libclasses/." "$T/classes/"
  cp -r "$T/testlibclasses/." "$T/test-classes/"
fi

# 2. Resources.
mapfile -t links < "$T/aapt/links.txt"
rm -rf "$T/r.$$"; mkdir -p "$T/r.$$"
aapt2 compile --dir src/main/res -o "$T/aapt/app.$$.zip"
# tools/stable-ids.txt pins the ids that the code names by number (the guide video, raw 0x7f110009).
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids tools/stable-ids.txt \
  "${links[@]}" -R "$T/aapt/app.$$.zip" -A src/main/assets --java "$T/r.$$" \
  --extra-packages "$(paste -sd: - < "$T/aapt/packages.txt")" -o "$T/resources.ap_"
rm -f "$T/aapt/app.$$.zip"
rm -rf "$T/generated-sources/r"; mv "$T/r.$$" "$T/generated-sources/r"
[ "${1:-}" = "--res" ] && exit 0
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jaltatia.themeiconchanger
PROPS

# 3. Sources: all but the left-out files (and the stand-in server, a program of its own).
find src/main/java stubs -path stubs/server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print | sort > "$T/all-sources.txt"
{ grep -v '^#' leftout.txt || true; } | sed '/^$/d' | sort > "$T/leftout-sorted.txt"
comm -23 "$T/all-sources.txt" "$T/leftout-sorted.txt" > "$T/build-sources.txt"
for root in src/main/java stubs; do
  sed -n "s|^$root/||p" "$T/build-sources.txt" | (cd "$root" && xargs -r cp --parents -t "$T/build-src")
done
cp -r "$T/generated-sources/r/." "$T/build-src/"
