#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs that Maven copied to target/aar on the
# classpath (those only the tests use on the test classpath) and makes R (for this app,
# com.google.android.utils and each AAR's package) and the resource APK with aapt.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"

# Test-only AARs: their classes alone, on the test classpath.
for file in "$target"/aar-test/*.aar; do
  name=$(basename "$file")
  if [ ! -f "$target/aar/$name" ]; then
    unzip -qo -p "$file" classes.jar > "$target/aar-test-classes.jar"
    unzip -qo "$target/aar-test-classes.jar" -d "$target/aar-test-classes"
  fi
done

res_dirs=()
packages=com.google.android.utils
for file in "$target"/aar/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d "$target/classes"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt v1 does not know <id name="x"/> in values files.
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_dirs+=(-S "$aar/res")
    packages+=":$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
  fi
done

# flexible-adapter 5.1.0 and its ui module are served as Java 21 class files, which the JDK 17 build
# can't read; they use nothing past Java 17, so their class file version is lowered to 61.
python3 - "$target/classes/eu/davidea" <<'EOF'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            with open(os.path.join(root, name), 'r+b') as f:
                head = f.read(8)
                if int.from_bytes(head[6:8], 'big') > 61:
                    f.seek(6)
                    f.write((61).to_bytes(2, 'big'))
EOF

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$packages"
