#!/usr/bin/env bash
# Developer loop, beside Maven: compiles the given test files against target/dev-NAME (made by
# build/dev-compile.sh NAME) and runs them under Robolectric with that build's resources.
# Usage: build/dev-test.sh NAME src/test/java/.../FooTest.kt [more test files]
set -u
cd "$(dirname "$0")/.."
name=$1; shift
out=target/dev-$name; tc=$out/test-classes; rm -rf "$tc"; mkdir -p "$tc/com/android/tools"
M2=$HOME/.m2/repository; KV=2.0.21
kcp=$(ls $M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar \
  $M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar \
  $M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/*.jar $M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/*.jar \
  $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar $M2/org/jetbrains/annotations/13.0/annotations-13.0.jar 2>/dev/null | tr '\n' ':')
cp="$out/classes:target/aar-classes:$(cat target/test-classpath.txt)"
java -Xmx2g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
  -language-version 1.9 -api-version 1.9 -Xskip-metadata-version-check -cp "$cp" -d "$tc" "$@" > "$out/test-kotlinc.log" 2>&1 \
  || { echo "test compile failed"; grep error: "$out/test-kotlinc.log" | head -40; exit 1; }
java_srcs=$(printf '%s\n' "$@" | grep '\.java$')
[ -z "$java_srcs" ] || javac -nowarn -proc:none --release 17 -cp "$tc:$cp" -d "$tc" $java_srcs || { echo "test javac failed"; exit 1; }
cat > "$tc/com/android/tools/test_config.properties" <<P
android_resource_apk=$PWD/$out/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.garnenix.us.maga
P
cp src/test/resources/robolectric.properties "$tc/"
classes=$(cd "$tc" && find . -name '*Test.class' | sed 's|^\./||; s|\.class$||; s|/|.|g')
java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -XX:-BytecodeVerificationLocal -Drobolectric.usePreinstrumentedJars=false -cp "$tc:$cp" org.junit.runner.JUnitCore $classes
