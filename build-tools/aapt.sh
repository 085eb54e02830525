#!/usr/bin/env bash
# Makes R.java (app + library packages) and the resource apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
target=$1; base=$(cd "$target/.." && pwd); aar=$target/aar
args=(); pkgs=()
# Maven copies each AAR here: its res/ and manifest are unpacked beside it, its classes into target/classes
# (which every compile and test class path holds; Maven puts no AAR on a class path).
mkdir -p "$target/classes"
for f in "$aar"/*.aar; do
  d=${f%.aar}
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    (cd "$target/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  fi
done
for d in "$aar"/*/; do
  [ "$(basename "$d")" = monitor ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt is older than the AARs: three rewrites make it accept their resources.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ZenvaTra.cn
P
