#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied into target/libs, and runs aapt:
# R classes in target/generated-sources/r, linked resources in target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; L=$T/libs
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/apklib-src
res=(); pkgs=()
for f in $L/*.aar $L/*.apklib; do
  d=${f%.*}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  case "$(basename "$f")" in androidx.test*) out=$T/test-aar-classes;; *) out=$T/classes;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/src" ]; then   # apklib: sources, without the parts that need android.util.FloatMath
    rm -rf "$d/src/com/handmark/pulltorefresh/library/extras" "$d/src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java"
    cp -r "$d/src/." $T/apklib-src/
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
