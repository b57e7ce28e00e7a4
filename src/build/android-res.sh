#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources (see pom.xml).
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# puts their classes on Maven's class paths and runs aapt (v1) over app + library resources.
#   $1 target dir (absolute)   $2 AndroidManifest.xml   $3 app res/ dir
#   $4 framework-res.apk       $5 jar tool              $6 output .ap_ file
set -euo pipefail
T=$1 MANIFEST=$2 RES=$3 FRAMEWORK=$4 JAR=$5 APK=$6

x() { # unzip $1 into $2 (unzip is much faster than a JVM per archive; jar is always there)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}
unpack() { # $1 aar  $2 dir to unpack the aar into  $3 dir to unpack its classes.jar (+ libs/*.jar) into
  rm -rf "$2" && mkdir -p "$2" "$3"
  x "$1" "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$3"; fi
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}

RES_ARGS=() PKGS=(com.dorrafen.superpayment)   # the payment SDK's R: its screens' resources are the app's
for aar in "$T"/aar/main/*.aar; do             # sorted by name; -S order = override order
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  unpack "$aar" "$d" "$T/classes"            # compile + test class path (output dir)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then                  # library code reads <its package>.R at runtime
    PKGS+=("$(grep -m1 -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
for aar in "$T"/aar/test/*.aar; do           # androidx.test:monitor etc. (Robolectric's)
  [ -e "$aar" ] || continue
  unpack "$aar" "${aar%.aar}" "$T/aar-test-classes"   # surefire additionalClasspathElements
done

RES_ARGS+=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$RES" "${RES_ARGS[@]}" -J "$T/generated-sources/r" -F "$APK"

# BuildConfig, as the Android build writes it for the app package
APP_PKG=$(grep -m1 -o 'package="[^"]*"' "$MANIFEST" | cut -d'"' -f2)
VERSION_NAME=$(grep -m1 -o 'android:versionName="[^"]*"' "$MANIFEST" | cut -d'"' -f2)
VERSION_CODE=$(grep -m1 -o 'android:versionCode="[^"]*"' "$MANIFEST" | cut -d'"' -f2)
cat > "$T/generated-sources/r/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = $VERSION_CODE;
  public static final String VERSION_NAME = "$VERSION_NAME";
}
JAVA
