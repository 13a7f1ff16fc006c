#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): Maven resolves Android AARs but puts none on a class path.
#   main: unpack the runtime AARs, put their classes on the compile path (target/classes), make R.java for the
#         app and each library and the resource apk Robolectric loads (target/resources.ap_) with Debian's aapt.
#   test: put the classes of the test-scope AARs (androidx.test) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
kind=$1
t=target
x=$t/aar-x/$kind
dest=$t/classes; [ "$kind" = test ] && dest=$t/test-classes
mkdir -p "$x" "$dest"
for aar in "$t/aar/$kind"/*.aar; do
  [ -e "$aar" ] || continue
  d=$x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$aar")
    if [ -d "$d/res" ]; then   # what aapt 1 rejects in these AARs
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$j" ] && (cd "$dest" && jar xf "$OLDPWD/$j")
  done
done
rm -rf "$dest/META-INF"
[ "$kind" = test ] && exit 0

res=(); pkgs=()
for d in "$x"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F "$t/resources.ap_"
