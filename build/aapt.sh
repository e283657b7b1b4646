#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars (classes into target/aar-classes, res kept per AAR),
# then runs Debian's aapt over src/main/res and the AARs' res to make R for the app package, the
# R packages the code imports and each AAR's own package, and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.zenbefen.android.app4x
# R packages the code imports besides the app's (each gets the same R).
CODE_PKGS="download app.compscanstyle2 facroty.mixliststyle1 lib.hglnet util
 factory.apps factory.baiduspeech factory.comp.compmodulestyle2 factory.compbase factory.compbaseui
 factory.compcolumnbarbase factory.compcolumnbarstyle1 factory.compcolumnbarstyle2 factory.compcomment
 factory.comploginbase factory.comploginstyle1 factory.compnewsdetail factory.comppayunion
 factory.compplayerbase factory.compshare factory.comptencentplayer factory.compweb factory.compwidget
 factory.modappsstyle1 factory.modcontributebase factory.modcontributestyle1 factory.modharvestbase
 factory.modharveststyle5 factory.modinformationbase factory.modinformationstyle1 factory.modlistcontainer
 factory.modlistcontainer1 factory.modmixlist factory.modmixmediastyle3 factory.modnewsdetailstyle3
 factory.modsearchstyle1 factory.modsearchstylebase factory.modspecial1 factory.modspecialbase
 factory.modspotbase factory.modspotstyle7 factory.modusercenterstyle3 factory.modvodbase
 factory.modvodstyle1 factory.modweatherstyle1 factory.slider factory.slider1 factory.usercenter
 factory.votebase factory.votestyle1"

stamp=$T/aar-x/.stamp
if [ "$(cat "$stamp" 2>/dev/null)" != "$(ls $T/aars)" ]; then
  rm -rf $T/aar-x $T/aar-classes
  mkdir -p $T/aar-x $T/aar-classes
  for aar in $T/aars/*.aar; do
    x=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d $T/aar-classes || [ $? -eq 11 ]; fi
    done
  done
  ls $T/aars > "$stamp"
fi

res_args=(-S src/main/res)
pkgs=""
for pkg in $CODE_PKGS; do pkgs="$pkgs:com.zenbefen.android.$pkg"; done
for x in $T/aar-x/*/; do
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # AndroidX repeats the support library's resources (with clashing attr formats): its R is made
    # from the support library's copies.
    case "$pkg" in androidx.*) ;; *) res_args+=(-S "$x/res") ;; esac
    pkgs="$pkgs:$pkg"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "${pkgs#:}" -F $T/$APP_PKG.ap_

# Robolectric's view of the build: manifest, resources and assets.
mkdir -p $T/test-classes/com/android/tools
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$T/$APP_PKG.ap_"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
  echo "android_custom_package=$APP_PKG"
} > $T/test-classes/com/android/tools/test_config.properties

# BuildConfig, as the Android build makes it (DEBUG_MODE is the app's own build field).
mkdir -p $T/generated-sources/r/com/zenbefen/android/app4x
cat > $T/generated-sources/r/com/zenbefen/android/app4x/BuildConfig.java <<JAVA
package $APP_PKG;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "$APP_PKG";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG_MODE = false;
}
JAVA
