#!/usr/bin/env bash
# Android build step for Maven, run by exec-maven-plugin in generate-sources from ${project.basedir}.
# Input: the AARs that maven-dependency-plugin copied to target/aars/<scope>/*.aar.
#  1. unzips each AAR next to itself and unzips its classes.jar and libs/*.jar into target/classes
#     (test-scope AARs: target/test-classes), so javac, kotlinc, Surefire and exec:java see them;
#  2. aapt (v1) compiles src/main/res + every AAR's res/ into the resource APK target/resources.ap_
#     and writes R.java for the app package and for each package in $2 (--extra-packages), all
#     with every resource, into target/generated-sources/aapt;
#  3. writes an R.java for the package of every AAR that has resources, holding only the names in
#     that AAR's R.txt with the ids of the merged table (as the Android Gradle plugin does): the
#     AARs' classes.jar code reads these at run time;
#  4. writes target/test-classes/com/android/tools/test_config.properties, the file the Android
#     Gradle plugin writes, which points Robolectric at the resource APK, manifest and assets.
# Usage: android-res.sh <app.package> [extra.pkg1:extra.pkg2...]
set -euo pipefail
app_pkg=$1
extra=${2:-}
T=target
gen=$T/generated-sources/aapt
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"

res=()        # -S dirs of the AARs
lib_rtxt=()   # "package R.txt" of each AAR with resources
while read -r aar; do
  dir=${aar%.aar}
  scope=$(basename "$(dirname "$aar")")
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  dest=$T/classes
  [ "$scope" = test ] && dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ]; then
    # AAPT2-only syntax that aapt v1 rejects:
    #   <id name="x"/>                           -> <item type="id" name="x"/>
    #   <attr format="..." name="android:foo"/>  -> <attr name="android:foo"/>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt v1 takes no forward reference to an id that a later file defines: @id/x -> @+id/x
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    lib_rtxt+=("$pkg $dir/R.txt")
  fi
done < <(find "$T/aars" -mindepth 2 -maxdepth 2 -name '*.aar' | sort)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra_opt=()
[ -n "$extra" ] && extra_opt=(--extra-packages "$extra")

# A styleable in an AAR may name a framework attribute newer than Debian's framework-res.apk
# (API 29), e.g. android:lStar (API 31) in androidx.core >= 1.6. aapt v1 then fails with
# "unable to find attribute android:X": each such <attr name="android:X"/> becomes a local attr
# "android_X", which keeps the R.styleable field name (..._android_X) that the library reads.
for attempt in 1 2 3 4 5 6; do
  rm -rf "$gen" "$T/aapt"
  mkdir -p "$gen" "$T/aapt"
  if out=$(aapt package -f -m --auto-add-overlay \
      -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
      -I "$framework" -J "$gen" "${extra_opt[@]}" --output-text-symbols "$T/aapt" \
      -F "$T/resources.ap_" 2>&1); then
    break
  fi
  missing=$(grep -o 'unable to find attribute android:[A-Za-z0-9_]*' <<< "$out" | sed 's/.*android://' | sort -u || true)
  if [ -z "$missing" ] || [ "$attempt" = 6 ]; then echo "$out" >&2; exit 1; fi
  for a in $missing; do
    echo "android-res.sh: android:$a is newer than $framework: made a local attr"
    find "$T/aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|float|integer|boolean|string|color|dimension\"/>#g" {} +
  done
done

# Library R classes: the AAR's R.txt names, the merged ids (target/aapt/R.txt).
for pkg in $(printf '%s\n' "${lib_rtxt[@]}" | cut -d' ' -f1 | sort -u); do
  case ":$app_pkg:$extra:" in *":$pkg:"*) continue ;; esac   # already has the full R
  files=$(printf '%s\n' "${lib_rtxt[@]}" | awk -v p="$pkg" '$1 == p { print $2 }')
  out_dir=$gen/${pkg//.//}
  mkdir -p "$out_dir"
  # shellcheck disable=SC2086
  cat $files | awk -v pkg="$pkg" '
    FILENAME == "-" { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want && !seen[$2 " " $3]++ {
      val = $4; for (i = 5; i <= NF; i++) val = val " " $i
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val ";\n"
    }
    END {
      # names from an older version of a dependency (e.g. appcompat drawables gone in 1.6) are
      # left out, as the Android Gradle plugin does; code that read one would fail at run time
      for (k in want) if (!(k in seen)) n++
      if (n) print "android-res.sh: " pkg ".R: " n " R.txt names not in the merged table, left out" > "/dev/stderr"
      print "package " pkg ";\n\n/** Generated by tools/android-res.sh from the AAR R.txt and the merged resource ids. */\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' - "$T/aapt/R.txt" > "$out_dir/R.java"
done

{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$T/resources.ap_"
  echo "android_custom_package=$app_pkg"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-res.sh: $(find "$T/aars" -mindepth 2 -maxdepth 2 -name '*.aar' | wc -l) AARs;" \
  "full R for $app_pkg${extra:+:$extra}; R from R.txt for $(find "$gen" -name R.java | wc -l) packages in all"
