#!/usr/bin/env bash
# Unpacks the AndroidX/library AARs onto the class path and makes R (and the resource apk Robolectric reads) with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-target}; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/aar-test-classes $t/generated-sources/r
res=(); pkgs=()
for kind in main test; do
  for a in $t/aars/$kind/*.aar; do
    [ -f "$a" ] || continue
    d=$t/aar/$kind-$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
    out=$t/classes; [ $kind = test ] && out=$t/aar-test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ $kind = main ] && [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$d/res"); pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
