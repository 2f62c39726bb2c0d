#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files and links their res/ with the app's
# by Debian's aapt, writing R for the app package and each library package, and target/resources.ap_
# with the libraries' assets merged with the app's (the app's win).
# Usage: bash build/aapt.sh <app package>
set -euo pipefail
cd "$(dirname "$0")/.."
app_package=$1
target=target
framework=/usr/share/android-framework-res/framework-res.apk
out_ap=$target/resources.ap_

inputs=(src/main/AndroidManifest.xml src/main/res src/main/assets build/aapt.sh $target/aar-files)
if [ -f "$out_ap" ] && [ -z "$(find "${inputs[@]}" -newer "$out_ap" 2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"
  exit 0
fi

rm -rf $target/aar $target/generated-res $target/generated-sources/r $target/assets
mkdir -p $target/aar $target/generated-res/ids/values $target/generated-sources/r $target/assets

res_dirs=()
packages=()
for aar in $(ls $target/aar-files/*.aar | sort); do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$aar" -d "$dir"; else (cd "$dir" && jar xf "$(realpath "$OLDPWD/$aar")"); fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $target/assets/
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
    # aapt v1 rejects format= on redeclared android: attributes
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr) format="[^"]*"( name="android:[^"]*")/\1\2/g' {} +
    res_dirs+=(-S "$dir/res")
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && packages+=("$pkg")
  fi
done

# Every @+id/ of the app and the libraries, so that aapt v1 takes forward @id/ references.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $target/aar/*/res 2>/dev/null | sed 's|@+id/||' | sort -u \
    | sed 's|.*|<item type="id" name="&"/>|'
  echo '</resources>'
} > $target/generated-res/ids/values/ids.xml

[ -d src/main/assets ] && cp -r src/main/assets/. $target/assets/
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -S $target/generated-res/ids \
  -A $target/assets -I $framework --extra-packages "$extra" \
  -J $target/generated-sources/r -F "$out_ap" --output-text-symbols $target
echo "aapt: linked $(( ${#res_dirs[@]} / 2 )) library res folders"
