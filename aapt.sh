#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) in generate-sources. Unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class paths (target/classes) and packages the app's and
# their resources with Debian's aapt into target/app.apk, which Robolectric reads. aapt also writes
# the libraries' R classes; the app's own R stays src/main/java/com/bk/winline/R.java.
set -euo pipefail
cd target
res=() pkgs=()
mkdir -p classes generated-sources/r
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../${aar#aar/}")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd classes && jar xf "../$jar"); fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F app.apk -J generated-sources/r \
  --custom-package "${pkgs[0]}" --extra-packages "$(IFS=:; echo "${pkgs[*]:1}")"
