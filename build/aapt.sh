# Called by the pom with the AARs as a path: unzips them, their classes to target/classes,
# rewrites three aapt2 idioms aapt v1 can't read, makes resources.ap_ and R classes.
set -e
T=$PWD/target A=$T/aar G=$T/generated-sources/r
rm -rf $A $T/res
mkdir -p $A $G $T/classes $T/test-classes/com/android/tools
for f in ${1//:/ }; do
  d=$A/$(basename $f .aar)
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P=$P:$(grep -om1 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
find $A -path '*/res/values*/*.xml' | xargs sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g;s/<attr format="[^"]*" name="android:/<attr name="android:/g'
find $A -path '*/res/*/*.xml' ! -path '*/res/values*' | xargs sed -i 's#="@id/#="@+id/#g'
# aapt v1 has no navigation type: compile res/navigation as res/xml, keep R.navigation as aliases
cp -r src/main/res $T/res
mv $T/res/navigation $T/res/xml
sed -i 's#@navigation/#@xml/#g' $T/res/*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $T/res $S -J $G --extra-packages ${P#:} -F $T/resources.ap_
R=$G/com/game/party/R.java
sed -i '$d' $R
echo "public static final class navigation{$(for f in src/main/res/navigation/*; do f=$(basename $f .xml); echo "public static final int $f=xml.$f;"; done)}}" >> $R
printf "android_merged_manifest=$PWD/src/main/AndroidManifest.xml\nandroid_resource_apk=$T/resources.ap_\nandroid_custom_package=com.game.party\n" > $T/test-classes/com/android/tools/test_config.properties
