#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes, target/test-classes) and links all resources with Debian's aapt.
# usage: [APP_ID=application.id] android-res.sh <basedir> <build dir> [framework-res.apk]
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAR_DIR=$OUT/aar; GEN=$OUT/generated-sources/r; GEN_LIBS=$OUT/generated-sources/r-libs
rm -rf "$AAR_DIR" "$GEN" "$GEN_LIBS"
mkdir -p "$AAR_DIR/main" "$AAR_DIR/test" "$GEN" "$GEN_LIBS" "$OUT/classes" "$OUT/test-classes"

# 1. unpack each AAR into its own directory, its classes.jar (+ libs/*.jar) into the class dirs
unpack() { # $1 = main|test  $2 = class output dir
  local f d j
  for f in "$OUT/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$AAR_DIR/$1/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null
    done
    # AARs are built for aapt2; aapt (v1) rejects two of its idioms in values XML:
    #   <id name="x"/>                          -> <item type="id" name="x"/>
    #   <attr format=".." name="android:foo"/>  -> <attr name="android:foo"/>  (no format on framework attrs)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt (v1) does not accept forward @id/x references to ids created later by @+id/x (aapt2 does):
      # declare every id of the library's R.txt up front
      mkdir -p "$d/res/values"
      { grep -rhoE '<item[^>]*type="id"[^>]*>' "$d"/res/values*/ || true; } \
        | sed -E 's/.*name="([^"]*)".*/\1/' > "$d/declared-ids.txt"
      { echo '<resources>'
        awk 'FILENAME ~ /declared-ids/ {seen[$1]=1; next}
             $1=="int" && $2=="id" && !($3 in seen) {print "  <item type=\"id\" name=\"" $3 "\"/>"}' \
          "$d/declared-ids.txt" "$d/R.txt"
        echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
    fi
  done
  return 0
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# 2. aapt: app res first (highest priority), then every library res; R for app + library packages
RES=(-S "$BASE/src/main/res"); ASSETS=(); PKGS=()
[ -d "$BASE/src/main/assets" ] && ASSETS+=(-A "$BASE/src/main/assets")
for d in "$AAR_DIR"/main/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  # a library needs its own R class only when it declares/uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
AAPT=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK"
  "${RES[@]}" "${ASSETS[@]}"
  --extra-packages "$EXTRA" ${APP_ID:+--rename-manifest-package "$APP_ID"}
  -J "$GEN" --output-text-symbols "$OUT"
  -F "$OUT/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${AAPT[@]}"
# library R classes (2 MB each) go to a source root that only javac compiles; Kotlin sees the app's R only
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
for p in "${PKGS[@]}"; do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$GEN_LIBS/${p//.//}"; mv "$GEN/${p//.//}/R.java" "$GEN_LIBS/${p//.//}/R.java"
done
