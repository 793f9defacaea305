#!/usr/bin/env bash
# Builds the native engine stand-in stubs/c/*.c into <build>/native/libEffectExample.so
# (JNI headers from the JDK that runs Maven).
# usage: build-jni.sh <basedir> <build-dir> <java-home>
set -euo pipefail
basedir=$1; build=$2; java_home=$3
mkdir -p "$build/native"
gcc -shared -fPIC -O2 -Wall -Werror \
  -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$build/native/libEffectExample.so" "$basedir"/stubs/c/*.c
