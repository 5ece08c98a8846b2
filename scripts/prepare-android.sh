#!/usr/bin/env bash
# Build step for the Maven build (generate-sources): unzips the AARs Maven copied into target/aars,
# runs Debian's aapt over the app's res/ and the AARs' res/ to make R classes and the resource APK,
# stages the sources to compile (less the excluded ones) and writes Robolectric's test config.
# Argument 1: the source files to leave out, as paths under the app's root package folder.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
app=src/main/java/android/gpswox/com/gpswoxclientv3
framework=/usr/share/android-framework-res/framework-res.apk
classes=$t/classes
mkdir -p "$classes" "$t/aar"

# 1. AARs: classes.jar and libs/*.jar go into target/classes; res/ is rewritten for aapt 1.
res_args=(); packages=
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # Debian's framework-res has no android:lStar (core 1.7 and later name it in ColorStateListItem):
      # it becomes an own float attr, so R keeps ColorStateListItem_android_lStar for core's colour lists
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#="@id/#="@+id/#g' {} +
      # aapt 1 refuses a format on a re-declared android: attr, and a repeated attr in one styleable
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s{(<declare-styleable\b.*?</declare-styleable>)}{
          my $b = $1; my %seen;
          $b =~ s{(\s*<attr\b([^>]*?)/>)}{
            my ($all, $a) = ($1, $2); my ($n) = $a =~ /name="([^"]*)"/;
            $all =~ s/\s*format="[^"]*"// if $n =~ /^android:/;
            $seen{$n}++ ? "" : $all }ge;
          $b }gse' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
  fi
done

# 2. aapt: R.java for the app and every package, plus target/resources.ap_ for Robolectric.
rm -rf "$t/generated-r"; mkdir -p "$t/generated-r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$t/generated-r" -F "$t/resources.ap_" --extra-packages "$packages"
find "$t/generated-r" -name R.java > "$t/r-files.txt"
javac -nowarn --release 8 -d "$classes" @"$t/r-files.txt"

# 3. Staged sources: src/main/java and stubs/ (but stubs/server), less the excluded files.
rm -rf "$t/staged-src"; mkdir -p "$t/staged-src"
cp -r "$base/src/main/java/." "$t/staged-src/"
if [ -d "$base/stubs" ]; then
  for d in "$base"/stubs/*/; do [ "$(basename "$d")" = server ] || cp -r "$d." "$t/staged-src/"; done
fi
for f in ${1:-}; do rm -f "$t/staged-src/${app#src/main/java/}/$f"; done

# 4. Robolectric finds the manifest and binary resources through this file.
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
