#!/bin/bash
# Unpacks the AAR libraries, puts their classes in target/classes, and builds R.java for the app
# and each library, and the resource package that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
t=target
args=() pkgs=()
mkdir -p $t/classes $t/generated-sources/r
for f in $t/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes; done
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.cjj:com.imagepicker:cn.tellavel.app_rn_city_bus:com.tellavel.lib_base:com.example.app_main:com.example.app_special_car" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
rm -f $t/generated-sources/r/com/tellavel/bjxing/user/Manifest.java # the app's own Manifest.java stands for it
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tellavel.bjxing.user
P
