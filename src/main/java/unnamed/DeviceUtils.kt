/*
 * Judges a device an emulator from its build fingerprint, hardware and model strings; any single
 * match is enough.
 */
package unnamed

import android.os.Build

object DeviceUtils {
    @JvmStatic
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
}
