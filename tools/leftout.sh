#!/usr/bin/env bash
# Rebuilds leftout.txt: starts from every source under src/main/java, compiles what is in, drops each
# file that shows an error, and repeats until what is in compiles (Kotlin first, then Java against it).
# The files in stayout.txt are left out from the start. --quick: see below.
# Run tools/check-all.sh once before it: it reuses that script's class paths.
set -uo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target/leftout
C=$PWD/target/check
libs=$(tr ':' '\n' < "$C/classpath.txt" | grep -v '\.aar$' | paste -sd: -):$PWD/target/libclasses
mkdir -p "$T"
grep -v '^#' stayout.txt | cut -f1 | sort > "$T/stayout.txt"
find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) | sort \
  | comm -23 - "$T/stayout.txt" > "$T/in.txt"
if [ "${1:-}" = "--quick" ]; then
  # Faster, not the fullest: start from what the last commit built (its files less its left-out list);
  # files new since then stay out.
  git ls-tree -r --name-only HEAD src/main/java stubs | sort | comm -23 - <(git show HEAD:leftout.txt | grep -v '^#' | sort) \
    | comm -12 - "$T/in.txt" > "$T/in2.txt"
  comm -23 "$T/in.txt" "$T/in2.txt" > "$T/out.txt"; mv "$T/in2.txt" "$T/in.txt"
fi
[ "${1:-}" = "--quick" ] || : > "$T/out.txt"
round=0
while :; do
  round=$((round + 1))
  rm -rf "$T/kt" "$T/java"; mkdir -p "$T/kt" "$T/java"
  { cat "$T/in.txt"; find target/generated-sources/r -name '*.java'; } > "$T/args.txt"
  java -Xmx6g -cp "$(cat "$C/kotlinc.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -cp "$libs" -d "$T/kt" @"$T/args.txt" > "$T/kotlin.log" 2>&1
  bad=$(sed -nE 's#^((src/main/java|stubs)/[^:]*\.(java|kt)):[0-9]+:([0-9]+:)? error:.*#\1#p' "$T/kotlin.log" | sort -u)
  if [ -z "$bad" ]; then  # "supertypes of the following classes cannot be resolved": those classes' files
    bad=$(sed -nE 's#^ +class ([A-Za-z0-9_.]+)(\$[A-Za-z0-9_$]+)?, unresolved supertypes:.*#\1#p' "$T/kotlin.log" | tr . / \
      | while read -r c; do ls "src/main/java/$c.java" "src/main/java/$c.kt" "stubs/$c.java" 2>/dev/null; done | sort -u)
  fi
  if [ -z "$bad" ] && grep -q 'error:' "$T/kotlin.log"; then echo "kotlin failed without a file:"; grep -A3 'error:' "$T/kotlin.log" | head; exit 1; fi
  if [ -z "$bad" ]; then
    grep '\.java$' "$T/args.txt" > "$T/java-args.txt"
    javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -source 17 -target 17 -d "$T/java" \
      -cp "$libs:$T/kt" @"$T/java-args.txt" > "$T/javac.log" 2>&1
    bad=$(sed -nE 's#^((src/main/java|stubs)/[^:]*\.java):[0-9]+: error:.*#\1#p' "$T/javac.log" | sort -u)
    if [ -z "$bad" ] && grep -q 'error' "$T/javac.log"; then echo "javac failed without a file:"; head "$T/javac.log"; exit 1; fi
  fi
  n=$(printf '%s' "$bad" | grep -c . || true)
  echo "round $round: $(wc -l < "$T/in.txt") in, $n with errors"
  [ "$n" = 0 ] && break
  printf '%s\n' "$bad" >> "$T/out.txt"
  comm -23 "$T/in.txt" <(printf '%s\n' "$bad") > "$T/in2.txt"; mv "$T/in2.txt" "$T/in.txt"
done
{ echo "# First-commit files not yet in the build: each one, or a file it needs, does not compile yet."
  echo "# tools/leftout.sh rebuilds this list; tools/check-all.sh shows the errors of each part."
  sort -u "$T/out.txt" "$T/stayout.txt"; } > leftout.txt
echo "leftout.txt: $(grep -c '^src/' leftout.txt) files left out"
