#!/usr/bin/env bash
# android-prep.sh - called by Maven (exec-maven-plugin, phase generate-sources); not meant to be run by hand.
# Inputs come as environment variables set in pom.xml. It does four things:
#   1. $GEN/src          : symlink copy of $SRC_DIR minus the entries of $EXCLUDES (both compilers read it)
#   2. $GEN/aar/<lib>/   : classes.jar, libs/, res/, AndroidManifest.xml of every AAR listed by
#                          maven-dependency-plugin (aars-main.txt / aars-all.txt); their classes are
#                          unpacked into $CLASSES_DIR (main) or $TEST_CLASSES_DIR (test-only AARs)
#   3. aapt              : $GEN/r/**/R.java (app + one R per library package), $GEN/resources.ap_, $GEN/R.txt
#   4. $GEN/test-resources/com/android/tools/test_config.properties for Robolectric (binary resources)
# Needs: aapt, android-framework-res, unzip (apt-get install -y aapt android-framework-res unzip).
set -euo pipefail

: "${GEN:?}" "${APP_PACKAGE:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${SRC_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}"
EXCLUDES=${EXCLUDES:-}
ASSETS_DIR=${ASSETS_DIR:-}
LOCAL_REPO=${LOCAL_REPO:-$HOME/.m2/repository}
MIN_SDK=${MIN_SDK:-24}
TARGET_SDK=${TARGET_SDK:-35}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# resource folders for API levels the API-29 framework-res.apk does not know (-v30 .. -v99) are dropped
# AARs compiled against the old support library (android.support.*), rewritten to androidx (jetify.py)
OLD_SUPPORT_AARS="com.afollestad.material-dialogs_core com.rengwuxian.materialedittext_library com.weiwangcn.betterspinner_library-material me.zhanghai.android.materialprogressbar_library"
RES_DROP=('res/*-v3[0-9]/*' 'res/*-v[4-9][0-9]/*' 'res/navigation/*')

log() { echo "[android-prep] $*" >&2; }
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { log "missing '$tool': apt-get install -y aapt android-framework-res unzip"; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { log "missing $FRAMEWORK_RES: apt-get install -y android-framework-res"; exit 1; }
mkdir -p "$GEN"

# ---------------------------------------------------------------- 1. filtered source tree
src_abs=$(cd "$SRC_DIR" && pwd)
(cd "$src_abs" && find . -type f | sed 's|^\./||' | LC_ALL=C sort) > "$GEN/sources-all.lst"
: > "$GEN/sources-excluded.lst"
if [ -n "$EXCLUDES" ] && [ -f "$EXCLUDES" ]; then
  awk -v listfile="$EXCLUDES" '
    function glob2re(g,   r, i, c, n) {
      r = "^"; n = length(g)
      for (i = 1; i <= n; i++) {
        c = substr(g, i, 1)
        if (c == "*") {
          if (substr(g, i + 1, 1) == "*") {
            if (substr(g, i + 2, 1) == "/") { r = r "(.*/)?"; i += 2 } else { r = r ".*"; i++ }
          } else r = r "[^/]*"
        } else if (c == "?") r = r "[^/]"
        else if (index(".+()|{}^$[]\\", c)) r = r "\\" c
        else r = r c
      }
      return r "$"
    }
    BEGIN {
      while ((getline line < listfile) > 0) {
        sub(/#.*/, "", line); gsub(/^[ \t]+|[ \t\r]+$/, "", line); sub(/^\.\//, "", line)
        if (line == "") continue
        if (line ~ /[*?]/) globs[++ng] = glob2re(line)
        else if (line ~ /\/$/) dirs[line] = 1
        else files[line] = 1
      }
    }
    {
      f = $0
      if (f in files) { print f; next }
      p = f
      while ((i = match(p, /\/[^\/]*$/)) > 0) { p = substr(p, 1, i - 1); if ((p "/") in dirs) { print f; next } }
      for (k = 1; k <= ng; k++) if (f ~ globs[k]) { print f; next }
    }' "$GEN/sources-all.lst" > "$GEN/sources-excluded.lst"
fi
LC_ALL=C comm -23 "$GEN/sources-all.lst" "$GEN/sources-excluded.lst" > "$GEN/sources.lst.new"
rm -rf "$GEN/src" && mkdir -p "$GEN/src"
cp -rs "$src_abs/." "$GEN/src/"
if [ -s "$GEN/sources-excluded.lst" ]; then
  (cd "$GEN/src" && tr '\n' '\0' < "$GEN/sources-excluded.lst" | xargs -0 rm -f)
fi
mv "$GEN/sources.lst.new" "$GEN/sources.lst"
# Any change to the main sources or to the AAR set => empty the output directory, so that both
# compilers start from scratch. Needed because kotlinc rewrites every class on each build but
# maven-compiler-plugin ignores changes inside its own output directory: a Kotlin API change would
# otherwise leave stale Java classes behind (as would a newly excluded file or an AAR update).
fingerprint=$( { find -L "$GEN/src" -type f -printf '%P %s %T@\n' | LC_ALL=C sort
  cat "$GEN/aars-main.txt" "$GEN/aars-all.txt" 2>/dev/null || true; } | md5sum)
if [ "$(cat "$GEN/sources.fingerprint" 2>/dev/null)" != "$fingerprint" ]; then
  [ -d "$CLASSES_DIR" ] && log "sources or AARs changed: emptying ${CLASSES_DIR##*/}/ for a full recompile"
  rm -rf "$CLASSES_DIR"
  echo "$fingerprint" > "$GEN/sources.fingerprint"
fi
log "sources: $(wc -l < "$GEN/sources.lst") in build, $(wc -l < "$GEN/sources-excluded.lst") excluded by ${EXCLUDES##*/}"

# ---------------------------------------------------------------- 2. AARs
aar_key() { # <path to .aar> -> groupId_artifactId-version
  local f=$1 rel
  case "$f" in
    "$LOCAL_REPO"/*) rel=${f#"$LOCAL_REPO"/}; rel=$(dirname "$(dirname "$(dirname "$rel")")")
                     echo "${rel//\//.}_$(basename "$f" .aar)" ;;
    *) echo "$(basename "$f" .aar)" ;;
  esac
}
read_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t main_aars < <(read_list "$GEN/aars-main.txt")
mapfile -t all_aars < <(read_list "$GEN/aars-all.txt")
mapfile -t test_aars < <(printf '%s\n' "${all_aars[@]}" | grep -vxF -f <(printf '%s\n' "${main_aars[@]}") | sed '/^$/d' || true)

# Rewrite what aapt 1 (Android 10) cannot read in AAR res/ (written by aapt2 / newer SDKs):
#  - <id name="x"/>                     -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  - <macro name="m">v</macro>, @macro/m -> v inlined, macro dropped      ("Found tag macro where item is expected")
#  - <attr format=".." name="android:x"/> in a styleable -> no format  ("Attribute android:x has already been defined")
#  - android:lStar (API 31, core >= 1.7) -> private attr "android_lStar": the R field
#    R.styleable.ColorStateListItem_android_lStar that core's code reads still exists.
#  - <dimen name="x">30%</dimen>        -> <item type="dimen" format="fraction">  ("Fraction types not allowed")
#  - @id/x used before any @+id/x (forward reference) -> values/aapt1-ids.xml declares every @id/x
#                                                         ("No resource found that matches the given name")
fix_res() {
  perl -e '
    use strict; my $dir = shift; local $/;
    my @files = split /\0/, `find "$dir" -name "*.xml" -print0`;
    my (%macro, %text, %ids);
    for my $f (@files) {
      open my $h, "<", $f or die "$f: $!"; $text{$f} = <$h>; close $h;
      $macro{$1} = $2 while $text{$f} =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/sg;
    }
    for my $f (@files) {
      my $s = $text{$f}; my $o = $s;
      $s =~ s/[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>[ \t]*\n?//sg;
      for (1 .. 5) { last unless $s =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; }
      $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      $s =~ s/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
      $s =~ s/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
      $s =~ s/<attr\s+name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
      $s =~ s/<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
      $ids{$1} = 1 while $s =~ /\@id\/([\w.]+)/g;
      if ($s ne $o) { open my $h, ">", $f or die "$f: $!"; print $h $s; close $h; }
    }
    if (%ids) {
      mkdir "$dir/values"; open my $h, ">", "$dir/values/aapt1-ids.xml" or die $!;
      print $h "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
      print $h "    <item type=\"id\" name=\"$_\"/>\n" for sort keys %ids;
      print $h "</resources>\n"; close $h;
    }' "$1"
}

extract_aar() { # <aar> -> prints the extraction dir
  local aar=$1 d rc
  d="$GEN/aar/$(aar_key "$aar")"
  if [ ! -f "$d/.done2" ] || [ "$aar" -nt "$d/.done2" ]; then
    rm -rf "$d" && mkdir -p "$d"
    rc=0
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' \
      -x "${RES_DROP[@]}" -d "$d" 2>/dev/null || rc=$?
    [ "$rc" = 0 ] || [ "$rc" = 11 ] || { log "unzip $aar failed ($rc)"; exit 1; }  # 11 = a pattern matched nothing
    [ -d "$d/res" ] && fix_res "$d/res"
    # AARs built against the old support library (android.support.*): their names become androidx
    local name=${d##*/}; name=${name%-*}
    if [ -f "$d/classes.jar" ] && [[ " $OLD_SUPPORT_AARS " == *" $name "* ]]; then
      python3 "$(dirname "$0")/jetify.py" "$d/classes.jar"
      [ -d "$d/res" ] && grep -rlZ 'android\.support\.v7\.widget\.' "$d/res" | xargs -0 -r sed -i \
        -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
        -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' || true
    fi
    touch "$d/.done2"
  fi
  echo "$d"
}

# classes go into the compiler output dirs (already on every class path); redone when the AAR set changes
unpack_classes() { # <stamp name> <dest dir> <aar dirs...>
  local stamp=$1 dest=$2; shift 2
  local want; want=$(printf '%s\n' "$@")
  if [ -f "$dest/.aar-classes2-$stamp" ] && [ "$(cat "$dest/.aar-classes2-$stamp")" = "$want" ]; then return; fi
  mkdir -p "$dest"
  local d j
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
  rm -f "$dest/module-info.class" "$dest"/META-INF/versions/*/module-info.class "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA
  printf '%s\n' "$want" > "$dest/.aar-classes2-$stamp"
}

main_dirs=(); test_dirs=()
for a in "${main_aars[@]}"; do main_dirs+=("$(extract_aar "$a")"); done
for a in "${test_aars[@]}"; do test_dirs+=("$(extract_aar "$a")"); done
unpack_classes main "$CLASSES_DIR" "${main_dirs[@]}"
[ ${#test_dirs[@]} -eq 0 ] || unpack_classes test "$TEST_CLASSES_DIR" "${test_dirs[@]}"
log "AARs: ${#main_dirs[@]} main, ${#test_dirs[@]} test-only"

# ---------------------------------------------------------------- 3. aapt
res_args=(-S "$RES_DIR")
asset_args=()
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && asset_args+=(-A "$ASSETS_DIR")
pkgs=()
for d in "${main_dirs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # assets of libraries: aapt takes only one -A; merge by hand if a library ever needs it
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done
# the program's own extra R packages: com.gd.ebridge.R and the meeting SDK's R classes that its code imports
pkgs+=(com.gd.ebridge us.zoom.prism us.zoom.videomeetings)
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST" -I "$FRAMEWORK_RES"
  "${res_args[@]}" "${asset_args[@]}"
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  --custom-package "$APP_PACKAGE"
  -J "$GEN/r" -F "$GEN/resources.ap_" --output-text-symbols "$GEN")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
# skip aapt when nothing it reads changed: keeps R.java untouched so javac has nothing to redo
fingerprint=$( { printf '%q ' "${cmd[@]}"; echo; command -v aapt; cat "$0";
  for x in "$MANIFEST" "$RES_DIR" "$ASSETS_DIR"; do if [ -e "$x" ]; then find "$x" -type f -printf '%p %s %T@\n'; fi; done | LC_ALL=C sort; } | md5sum)
if [ -f "$GEN/resources.ap_" ] && [ -f "$GEN/aapt.fingerprint" ] && [ "$(cat "$GEN/aapt.fingerprint")" = "$fingerprint" ]; then
  log "aapt: up to date"
else
  rm -rf "$GEN/r" "$GEN/aapt.fingerprint" && mkdir -p "$GEN/r"
  printf '%q ' "${cmd[@]}" > "$GEN/aapt-command.txt"; echo >> "$GEN/aapt-command.txt"
  "${cmd[@]}" > "$GEN/aapt.log" 2>&1 || { cat "$GEN/aapt.log" >&2; log "aapt failed (command in $GEN/aapt-command.txt)"; exit 1; }
  echo "$fingerprint" > "$GEN/aapt.fingerprint"
  log "aapt: $(find "$GEN/r" -name R.java | wc -l) R classes, $(du -k "$GEN/resources.ap_" | cut -f1) KiB resources.ap_"
fi

# ---------------------------------------------------------------- 4. Robolectric build-system properties
mkdir -p "$GEN/test-resources/com/android/tools"
cat > "$GEN/test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(cd "$(dirname "$MANIFEST")" && pwd)/$(basename "$MANIFEST")
android_resource_apk=$GEN/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
