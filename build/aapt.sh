#!/bin/bash
# Called by Maven (pom.xml) after the AARs are copied into target/aar. Maven puts no AAR on a class
# path, so each AAR's classes.jar is unzipped into target/classes, which the compile and test class
# paths hold. Then src/main/res is linked with every AAR's res through Debian's aapt: R.java for the app
# and for each library package, and the resource package that Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
aar=target/aar
gen=target/generated-sources/r
mkdir -p "$gen" target/aapt
res_args=() pkgs=()
mkdir -p target/classes
for f in "$aar"/*.aar; do
  d=${f%.aar}
  # unzip exits 11 where an AAR has no res.
  [ -d "$d" ] || unzip -qo "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" || [ $? -eq 11 ]
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] || continue
  # aapt1 takes neither <id name=".."/> nor a format on an android: attr inside a declare-styleable.
  { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
  { grep -rlZ 'declare-styleable' "$d/res" || true; } | xargs -0r sed -i -E \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F target/aapt/resources.ap_
# Robolectric's binary resource mode reads the manifest and this package from the test class path.
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/aapt/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.zaldevel.remaxfit
PROPS
