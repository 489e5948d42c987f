#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar: puts their classes on
# the classpaths (Robolectric's androidx.test ones on the test classpath only), then makes R.java
# for the app and appcompat and the resources apk with Debian's aapt, and tells Robolectric where
# the apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $(find $t/aar -name '*.aar'); do
	case "$aar" in */androidx/*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
	unzip -q -o -p "$aar" classes.jar > $t/aar/classes.jar
	unzip -q -o $t/aar/classes.jar -d $dest
done
rm -rf $t/appcompat
unzip -q -o $(find $t/aar -name 'appcompat-v7-*.aar') 'res/*' -d $t/appcompat
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
	-M src/main/AndroidManifest.xml -S src/main/res -S $t/appcompat/res \
	-I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$t/app.apk
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.Zennorel.Video.FriendshipPhotosVodeoMaker
EOF
