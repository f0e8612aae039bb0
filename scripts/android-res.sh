#!/usr/bin/env bash
# The Android build steps Maven has no plugin for: the AARs' classes onto the class path,
# R and the resources apk from Debian's aapt, and the config that Robolectric reads.
# Usage: android-res.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
base=$1 out=$2
aars=$out/aars res=(-S "$base/src/main/res") pkgs=com.lorvaria.cleaner:com.lorvaria.home:com.qq.e
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
for f in "$aars"/*.aar; do
  d=${f%.aar}/
  if [ ! -d "$d" ]; then  # aapt v1 knows no <id> tag
    unzip -qo "$f" -d "$d"
    [ -d "$d"res/values ] && sed -i 's/<id name=/<item type="id" name=/' "$d"res/values/*.xml
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
  done
  if [ -d "$d"res ]; then
    res+=(-S "${d}res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.impor.care
PROPS
