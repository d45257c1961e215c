// Stand-in for FFmpegAndroid's ArmArchHelper (the library is served, but this class loads the JNI library
// ARM_ARCH, a device-level ARM binary that cannot load on the JVM host): it reports no ARM v7 CPU, so
// FFmpeg.loadBinary throws FFmpegNotSupportedException as on a device FFmpegAndroid does not support.
package com.github.hiteshsondhi88.libffmpeg;

class ArmArchHelper {

    String cpuArchFromJNI() {
        return "";
    }

    boolean isARM_v7_CPU(String cpuInfoString) {
        return cpuInfoString.contains("v7");
    }

    boolean isNeonSupported(String cpuInfoString) {
        return cpuInfoString.contains("-neon");
    }
}
