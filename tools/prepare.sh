#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: puts each AAR's classes on the class path, makes R and the
# binary resources with Debian's aapt, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r

# 1. AARs: unpack, take classes.jar and libs/*.jar; test-only AARs go to test-classes.
res_args=() ; pkgs=()
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  dest=$T/classes
  [[ $aar == $T/test-aars/* ]] && { [ -e $T/aars/$name.aar ] && continue; dest=$T/test-classes; }
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ]; then
      # Three patches that Debian's aapt v1 needs on current AAR resources.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")\s*format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [[ $dest == $T/classes ]] || continue
  if [ -d "$dir/res" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. R for the app and each library, and the resources apk that Robolectric loads.
assets=() ; [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=destiny.backgroundchanger
PROPS

