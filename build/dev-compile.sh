#!/usr/bin/env bash
# Developer loop, beside Maven: compiles the sources that the build compiles (src/main/java less
# build/excluded-sources.txt), plus stubs/ and the extra files listed in $2 (paths under src/main/java),
# into target/dev-$1, running aapt first so that R holds the resources as they are now.
# Needs one `mvn -q compile` first (for target/classpath.txt, target/aar-classes and target/aapt-cmd.txt).
# Usage: build/dev-compile.sh NAME [EXTRA_LIST]
set -u
cd "$(dirname "$0")/.."
name=$1; extra=${2:-/dev/null}
out=target/dev-$name; rm -rf "$out"; mkdir -p "$out/classes" "$out/r"
# aapt into a private R folder
mapfile -t cmd < target/aapt-cmd.txt
for i in "${!cmd[@]}"; do
  [ "${cmd[$i]}" = "-J" ] && cmd[$((i+1))]=$out/r
  [ "${cmd[$i]}" = "-F" ] && cmd[$((i+1))]=$out/res.apk
done
"${cmd[@]}" > "$out/aapt.log" 2>&1 || { echo "AAPT FAILED"; grep -i error "$out/aapt.log" | head -40; exit 1; }
# source list
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) > "$out/all.txt"
grep -v '^#' build/excluded-sources.txt | sed '/^$/d' | sort > "$out/excl.txt"
sort "$extra" > "$out/extra.txt"
comm -23 "$out/excl.txt" "$out/extra.txt" > "$out/excl2.txt"
comm -23 "$out/all.txt" "$out/excl2.txt" | sed 's|^|src/main/java/|' > "$out/srcs.txt"
find stubs "$out/r" -name '*.java' -o -name '*.kt' 2>/dev/null | grep -E '\.(java|kt)$' >> "$out/srcs.txt"
M2=$HOME/.m2/repository; KV=2.0.21
kcp=$(ls $M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar \
  $M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar \
  $M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/*.jar $M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/*.jar \
  $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar $M2/org/jetbrains/annotations/13.0/annotations-13.0.jar 2>/dev/null | tr '\n' ':')
cp="target/aar-classes:$(cat target/classpath.txt)"
n=$(wc -l < "$out/srcs.txt"); echo "compiling $n files into $out"
java -Xmx${KOTLIN_HEAP:-2500m} -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 -language-version 1.9 -api-version 1.9 \
  -Xplugin=target/plugins/parcelize.jar -Xnullability-annotations=@android.annotation:warn \
  -cp "$cp" -d "$out/classes" @"$out/srcs.txt" > "$out/kotlinc.log" 2>&1
krc=$?
grep -c '^.*error:' "$out/kotlinc.log" | sed 's/^/kotlin errors: /'
if [ $krc -eq 0 ]; then
  grep '\.java$' "$out/srcs.txt" > "$out/java.txt"
  if [ -s "$out/java.txt" ]; then
    javac -nowarn -Xmaxerrs 10000 -encoding UTF-8 -proc:none --release 17 -cp "$out/classes:$cp" -d "$out/classes" @"$out/java.txt" > "$out/javac.log" 2>&1
    echo "javac rc=$? (log $out/javac.log)"; grep -E 'error' "$out/javac.log" | head -60
  fi
else
  echo "kotlinc failed (log $out/kotlinc.log)"
  bad=$(grep -o '^src/main/java/[^:]*' "$out/kotlinc.log" | sed 's|^src/main/java/||' | sort -u | comm -23 - "$out/extra.txt")
  [ -n "$bad" ] && { echo "FILES IN THE BASE BUILD (not your list) WITH ERRORS — if yours, fix them or put them back on build/excluded-sources.txt:"; echo "$bad" | sed 's/^/  /'; }
  grep 'error:' "$out/kotlinc.log" | head -80
fi
