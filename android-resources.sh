#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the classes of the .aar libraries that
# Maven lists (javac and kotlinc cannot read an aar) and runs aapt once over the app's and the
# libraries' resources, giving the R classes and the resource apk that Robolectric loads.
set -euo pipefail
target=$1 gen=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$gen"
res=() pkgs=()
for aar in $(tr ':' ' ' < "$target/aars-main.txt"); do
  dir=$target/aars/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -s "$dir/R.txt" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
# Robolectric's own aars (androidx.test) are needed by the tests alone.
for aar in $(tr ':' ' ' < "$target/aars-test.txt"); do
  grep -qF "$aar" "$target/aars-main.txt" && continue
  unzip -p "$aar" classes.jar > "$target/aar-classes.jar"
  unzip -qo "$target/aar-classes.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/learnspanish.apk"
