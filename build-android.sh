#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes beside the app's, and links the app's resources with theirs through Debian's
# aapt into R.java files and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r" "$T/assets"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"

app=() support=() androidx=() packages=()
for aar in "$T"/aars/*.aar; do
    n=$(basename "$aar" .aar)
    d=$X/$n
    unzip -qo "$aar" -d "$d"
    out=$T/classes
    case $n in
        androidx.test.*) out=$T/test-classes ;;
    esac
    # The same few classes stand in both families: support keeps android/support, AndroidX androidx.
    skip=()
    case $n in
        com.android.support.*|android.arch.*) skip=('androidx/*'); support+=("$d") ;;
        androidx.*) skip=('android/support/*'); androidx+=("$d") ;;
        *) app+=("$d") ;;
    esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' "${skip[@]}" -d "$out" 2>/dev/null || [ $? = 11 ]; fi
    done
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# AndroidX and support 28 define the same attrs in other formats; aapt reads the last -S first,
# so the support copies go: inside a styleable they become plain references to the AndroidX ones.
python3 - "$X" <<'EOF'
import glob, os, re, sys
x = sys.argv[1]
defn = re.compile(r'<attr\b([^>]*?)(/>|>.*?</attr>)', re.S)
name = re.compile(r'\bname="([A-Za-z_][\w.]*)"')
def defined(m):
    n = name.search(m.group(1))
    return n and ('format=' in m.group(1) or m.group(2) != '/>') and n.group(1)
def values(prefix):
    return [f for d in glob.glob(os.path.join(x, prefix)) for f in glob.glob(d + '/res/values*/*.xml')]
known = set()
for f in values('androidx.*'):
    known.update(filter(None, map(defined, defn.finditer(open(f, encoding='utf-8').read()))))
styleable = re.compile(r'(<declare-styleable\b.*?</declare-styleable>)', re.S)
def strip(part, inside):
    return defn.sub(lambda m: ('<attr name="%s"/>' % defined(m) if inside else '')
                    if defined(m) in known else m.group(0), part)
for f in values('com.android.support.*') + values('android.arch.*'):
    text = open(f, encoding='utf-8').read()
    new = ''.join(strip(part, i % 2) for i, part in enumerate(styleable.split(text)))
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
EOF

res=(-S src/main/res)
for d in "${app[@]}" "${support[@]}" "${androidx[@]}"; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.calvelio.marathatarun$' | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.calvelio.marathatarun
EOF
