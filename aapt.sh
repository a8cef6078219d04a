#!/bin/bash
# Run by Maven; aapt makes target/app.apk
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
[ -d $cap ] || npm ci
t=target
mkdir -p $t/src $t/public/values
cp -r src/main/java/. $cap/java/. $t/src
S=(-S src/main/res -S $t/public -S $cap/res)
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  P+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  [ -d $d/res ] || continue
  S+=(-S $d/res)
  grep -rl '<id ' $d/res | xargs -r sed -i 's/<id /<item type="id" /'
done
awk 'BEGIN{print "<resources>"} /class/{t=$5} /=/{n=$4; t=="style" && gsub("_",".",n)
  printf "<public type=\"%s\" name=\"%s\" id=\"%.10s\"/>\n",t,n,$6} END{print "</resources>"}' \
  src/main/java/com/mimeno/app/R.java > $t/public/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets -A $cap/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.apk -J $t/src \
  --custom-package com.getcapacitor.android --extra-packages ${P#:}
