#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied to target/aar.
# Unpacks them, puts their classes on the class path (target/classes; androidx.test's monitor in
# target/test-classes, for Robolectric), and runs Debian's aapt over the app's resources and
# theirs: target/ysgbus.ap_ for Robolectric, and the libraries' R classes. The app's own R classes
# (src/main/java) stay as they are; res/values/public.xml gives their ids.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/aapt
mkdir -p $t/aar-unpacked $t/generated-sources/aapt $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  case $name in monitor-*|espresso-*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$dest"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.recyclerview ]; then pkgs+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J $t/generated-sources/aapt -F $t/ysgbus.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f $t/generated-sources/aapt/com/syvalio/ysgbus/R.java $t/generated-sources/aapt/androidx/recyclerview/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/ysgbus.ap_
android_custom_package=com.syvalio.ysgbus
PROPS
