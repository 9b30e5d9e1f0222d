#!/usr/bin/env bash
# Turns the AARs on the Maven classpath into something javac/kotlinc/Robolectric can use:
#  1. unpacks classes.jar (+ libs/*.jar) of every .aar into target/classes
#  2. compiles app res + all library res with aapt v1 into target/android/resources.ap_,
#     writes library R.java files (same ids) into target/generated-sources/aapt
#  3. writes com/android/tools/test_config.properties for Robolectric (4.18.1 reads only
#     android_merged_manifest, android_resource_apk, android_custom_package; assets go in the apk)
# Usage (from Maven exec): android-res.sh <basedir> <aar1:aar2:...>
set -euo pipefail
BASE=$1; CP=$2; T=$BASE/target; W=$T/android; GEN=$T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$W" "$GEN"; mkdir -p "$W/res" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
# public android attrs of the framework we compile against (API 29)
aapt dump resources "$FW" | sed -nE 's/.*spec resource 0x0101[0-9a-f]{4} android:attr\/([A-Za-z0-9_]+).*/\1/p' | sort -u > "$W/fwattrs"
RES=(-S "$BASE/src/main/res"); PKGS=()
IFS=: read -ra ENTRIES <<< "$CP"
for f in "${ENTRIES[@]}"; do
  [[ $f == *.aar ]] || continue
  n=$(basename "$f" .aar); d=$W/aar/$n; mkdir -p "$d"
  unzip -qo "$f" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$T/classes" || [ $? = 11 ]; unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }; done  # 11: only META-INF; kotlinc needs the .kotlin_module files to see top-level (ktx) functions
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")  # needs an R class
  [ -d "$d/res" ] || continue
  # aapt v1 cannot handle these (all mechanical):
  rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v3[0-9]                                  # API 30+ overrides
  : > "$d/macros"
  find "$d/res" -path '*/values*' -name '*.xml' -print0 | M=$d/macros FW=$W/fwattrs xargs -0 -r perl -ni -e '
    BEGIN { open F, "<", $ENV{FW}; chomp(my @a = <F>); %fw = map { $_ => 1 } @a; open M, ">>", $ENV{M} }
    s{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;                   # <id name> tag
    s{<dimen name=("[^"]+")>([-\d.]+%)</dimen>}{<item name=$1 type="dimen" format="fraction">$2</item>}g; # 30% dimen
    if (/<macro name="([^"]+)">([^<]*)<\/macro>/) { print M "$1\t$2\n"; next } # macros: collect, inline below
    $in = 1, %seen = () if /<declare-styleable/; $in = 0 if /<\/declare-styleable>/;
    s{<attr (?:format="[^"]*" )?name="android:(\w+)"(?: format="[^"]*")?\s*/>}   # android attrs: no format; newer
     {$fw{$1} ? "<attr name=\"android:$1\"/>" : "<attr name=\"android_$1\" format=\"float\"/>"}ge; # than API 29 -> local
    next if $in && /^\s*<attr name="([^"]+)"\s*\/>\s*$/ && $seen{$1}++;       # duplicate attr in a styleable
    print;'
  find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'  # forward @id refs
  [ -s "$d/macros" ] && find "$d/res" -name '*.xml' -print0 | M=$d/macros xargs -0 -r perl -pi -e '
    BEGIN { open M, "<", $ENV{M}; while (<M>) { chomp; ($k, $v) = split /\t/; $m{$k} = $v } }
    1 while s{\@macro/([\w.]+)}{$m{$1}}g;'
  RES+=(-S "$d/res")
done
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
mkdir -p "$W/assets"; [ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$W/assets/"
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -I "$FW" "${RES[@]}" -A "$W/assets" \
  -F "$W/resources.ap_" -J "$GEN" --extra-packages "$EXTRA" --output-text-symbols "$W" >"$W/aapt.log" 2>&1 \
  || { grep -iE 'error' "$W/aapt.log" | head -30 >&2; exit 1; }
# the app keeps its own hand-written R.java (ids pinned by res/values/public.xml)
mv "$GEN/${APP_PKG//.//}/R.java" "$W/R.app.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$W/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
