#!/usr/bin/env bash
# The all-sources check: compiles every source under src/main/java, the left-out ones too (but those
# in stayout.txt, which stay out for good), and prints
# the error count of each part (../shared/parts/NAME.txt lists a part's files).
#   tools/check-all.sh            counts for every part
#   tools/check-all.sh PART       and that part's errors
#   tools/check-all.sh --files    the files with errors, one a line (used to rebuild leftout.txt)
# Kotlin goes first; Java is then compiled against what Kotlin produced, so while Kotlin has errors
# some Java errors only echo missing Kotlin classes.
set -uo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target/check                 # class paths, shared by every run
O=${CHECK_OUT:-$T}                  # this run's output: set CHECK_OUT when several runs go at once
PARTS=${PARTS:-$PWD/../shared/parts}
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
mkdir -p "$T"
if [ ! -f target/generated-sources/r/com/jaltatia/themeiconchanger/R.java ] || [ ! -f "$T/classpath.txt" ]; then
  mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile="$T/classpath.txt" -DincludeScope=compile >&2 || exit 2
fi
libs=$(tr ':' '\n' < "$T/classpath.txt" | grep -v '\.aar$' | paste -sd: -):$PWD/target/libclasses
if [ ! -f "$T/kotlinc.txt" ]; then
  mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler:$KV >&2 || exit 2
  R=$HOME/.m2/repository
  ls "$R/org/jetbrains/kotlin/kotlin-compiler/$KV/kotlin-compiler-$KV.jar" "$R/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar" \
     "$R/org/jetbrains/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar" "$R/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar" \
     "$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar" "$R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.5.0/kotlinx-coroutines-core-jvm-1.5.0.jar" \
     "$R/org/jetbrains/annotations/13.0/annotations-13.0.jar" | paste -sd: - > "$T/kotlinc.txt"
fi
mkdir -p "$O"; rm -rf "$O/kt" "$O/java"; mkdir -p "$O/kt" "$O/java"
# every source but those in stayout.txt
{ find src/main/java stubs target/generated-sources/r -name '*.java' -o -name '*.kt'; } \
  | grep -vxFf <(grep -v '^#' stayout.txt | cut -f1) > "$O/all-files.txt"
java -Xmx3g -cp "$(cat "$T/kotlinc.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -cp "$libs" -d "$O/kt" \
  @"$O/all-files.txt" > "$O/kotlin.log" 2>&1
grep '\.java$' "$O/all-files.txt" > "$O/java-files.txt"
javac -J-Xmx3g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -source 17 -target 17 -d "$O/java" \
  -cp "$libs:$O/kt" @"$O/java-files.txt" > "$O/javac.log" 2>&1
# one line an error: the file's path from src/main/java
sed -nE 's#^('"$PWD"'/)?(src/main/java/[^:]*\.(java|kt)):[0-9]+:([0-9]+:)? error:.*#\2#p' "$O/kotlin.log" "$O/javac.log" \
  > "$O/errors.txt"
if [ "${1:-}" = "--files" ]; then sort -u "$O/errors.txt"; exit 0; fi
total=0
for p in "$PARTS"/*.txt; do
  name=$(basename "$p" .txt)
  [ "$name" = shared ] && continue
  n=$(grep -Fxf <(grep '^src/' "$p") "$O/errors.txt" | wc -l)
  files=$(grep -Fxf <(grep '^src/' "$p") "$O/errors.txt" | sort -u | wc -l)
  printf '%-14s %6d errors in %4d files\n' "$name" "$n" "$files"
  total=$((total + n))
done
printf '%-14s %6d errors (kotlin %d, java %d)\n' all "$(wc -l < "$O/errors.txt")" "$(grep -c ': error:' "$O/kotlin.log")" "$(grep -c ': error:' "$O/javac.log")"
if [ -n "${1:-}" ]; then
  files=$(grep '^src/' "$PARTS/$1.txt")
  grep -hF -A2 "$(printf '%s\n' $files)" "$O/kotlin.log" "$O/javac.log" 2>/dev/null | grep -v '^--$'
fi
