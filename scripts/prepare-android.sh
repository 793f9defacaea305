#!/usr/bin/env bash
# Android side of the Maven build. Run by exec-maven-plugin in phase `initialize`,
# right after maven-dependency-plugin copied the AAR files into target/aar/{main,test}.
#
#   1. explode every AAR into target/android/aar/{main,test}/<groupId path>/<artifactId>
#   2. put each AAR's classes.jar (+ libs/*.jar) contents on the class path:
#        main AARs -> target/classes, test-only AARs -> target/test-classes
#   3. sanitize the main AARs' res/ so Debian's aapt1 (Android 10) links them against framework-res 29
#   4. aapt package: resource APK + R.java for the app, every library package and the extra app packages
#   5. patch R.java (androidx.core styleable ColorStateListItem_android_lStar)
#   6. javac the R.java files into target/classes
#   7. write com/android/tools/test_config.properties for Robolectric into target/test-classes
#
# usage: prepare-android.sh <basedir> <build-dir>
set -euo pipefail

basedir=$(cd "${1:?basedir}" && pwd)
build=${2:?build dir}
mkdir -p "$build"; build=$(cd "$build" && pwd)

framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# the libraries kept in the app's sources also need an R class
extra_app_packages=(com.synetra.equalizer com.synetra.payments)

manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
assets=$basedir/src/main/assets
aar_in=$build/aar                       # filled by maven-dependency-plugin copy-dependencies
work=$build/android
classes=$build/classes
test_classes=$build/test-classes
gen=$build/generated-sources/r
res_apk=$work/resources.ap_

javac_bin=${JAVA_HOME:+$JAVA_HOME/bin/}javac

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "$framework_res not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$classes" "$test_classes"

# ---------------------------------------------------------------- 1 + 2: explode AARs, unpack classes
lib_res_dirs=()
lib_packages=()
for kind in main test; do
  dest=$classes; [ "$kind" = test ] && dest=$test_classes
  [ -d "$aar_in/$kind" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$aar_in/$kind/"}                 # androidx/core/core/1.9.0/core-1.9.0.aar
    d=$work/aar/$kind/$(dirname "$(dirname "$rel")")
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -q -o "$d/classes.jar" -d "$dest"
    fi
    for j in "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
    [ "$kind" = main ] || continue             # test AARs: classes only (their res are on-device only)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # an R class is needed for every library whose R.txt is not empty
    if [ -s "$d/R.txt" ]; then lib_packages+=("$pkg"); fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_res_dirs+=("$d/res"); fi
  done < <(find "$aar_in/$kind" -name '*.aar' | sort)
  rm -f "$dest/META-INF/MANIFEST.MF"
done

# ---------------------------------------------------------------- 3: sanitize library resources
for r in "${lib_res_dirs[@]}"; do
  # (a) framework-res 29 has nothing of API 30+: drop resource dirs qualified -v30 and up
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  # (b) aapt1: android: attrs may only be referenced, not re-declared with a format
  #     (constraintlayout: <attr format="float" name="android:alpha"/> -> "already defined")
  # (c) aapt1 predates the <id name="x"/> shorthand (lifecycle, savedstate, activity): use <item type="id">
  # (d) android:lStar (API 31) is not in framework-res 29: drop it from declare-styleables
  #     (androidx.core ColorStateListItem); R.java is patched below instead
  # (e) aapt1 rejects a fraction in <dimen> ("Fraction types not allowed", material m3_fab_corner_size 30%):
  #     write it as <item type="dimen"> like appcompat does
  find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    s{<id\s+name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;
    s{\s*<attr name="android:lStar"\s*/>}{}g;
    s{<dimen\s+name="([^"]+)">([-0-9.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;'
  # (f) aapt1 does not see ids that are only declared later (forward "@id/x" references, material
  #     clock/timepicker layouts): turn every "@id/x" reference in layout/xml/menu files into "@+id/x"
  find "$r" -mindepth 2 -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
done

# ---------------------------------------------------------------- 4: aapt package
extra=$(printf '%s\n' "${lib_packages[@]}" "${extra_app_packages[@]}" | sort -u | paste -sd: -)
s_args=(-S "$app_res")
for r in "${lib_res_dirs[@]}"; do s_args+=(-S "$r"); done

a_args=(); if [ -d "$assets" ]; then a_args=(-A "$assets"); fi

aapt_cmd=(aapt package -f -m --auto-add-overlay
  -M "$manifest"
  -I "$framework_res"
  "${s_args[@]}"
  "${a_args[@]}"
  -J "$gen"
  -F "$res_apk"
  --extra-packages "$extra")
printf '%q ' "${aapt_cmd[@]}" > "$work/aapt-command.txt"; echo >> "$work/aapt-command.txt"
"${aapt_cmd[@]}" > "$work/aapt.log" 2>&1 || { cat "$work/aapt.log" >&2; exit 1; }

# ---------------------------------------------------------------- 5: patch R.java
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (on SDK >= 31); the attr was
# removed in step 3, so alias that index to ColorStateListItem_lStar (the app-namespace lStar attr).
# (line mode: a multi-line regex over the 2.3 MB files took ~50 s; files that already have the field are skipped)
{ grep -rLZ --include=R.java 'ColorStateListItem_android_lStar' "$gen" || true; } | xargs -0 -r perl -pi -e '
  $_ .= "$1public static $2int ColorStateListItem_android_lStar = $3;\n"
    if /^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);/;'

# ---------------------------------------------------------------- 6: compile R classes
# aapt writes ~2.3 MB of javadoc per R.java (one full R per package): strip comments first,
# javac then takes ~4 s instead of ~11 s for the 29 R classes
find "$gen" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
find "$gen" -name R.java > "$work/r-sources.txt"
"$javac_bin" --release 17 -nowarn -encoding UTF-8 -d "$classes" @"$work/r-sources.txt"

# ---------------------------------------------------------------- 7: Robolectric test config
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
mkdir -p "$test_classes/com/android/tools"
# Only android_resource_apk is required (the APK carries the binary manifest, resources.arsc and assets/);
# the other three keys were each removed in turn and all tests still passed. Kept for clarity.
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$res_apk
android_merged_manifest=$manifest
android_merged_assets=$assets
android_custom_package=$app_package
EOF

echo "prepare-android: $(find "$aar_in" -name '*.aar' | wc -l) AARs, ${#lib_res_dirs[@]} res dirs linked, $(wc -l < "$work/r-sources.txt") R classes"
