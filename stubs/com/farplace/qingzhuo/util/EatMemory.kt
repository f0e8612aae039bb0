// Stand-in for qingzhuo's memory eater: takes heap in 1 MB blocks (up to 32, leaving 64 MB free), then gives it back.
package com.farplace.qingzhuo.util

import android.util.Log

object EatMemory {
    @JvmStatic
    fun eatMemory_Test() {
        val rt = Runtime.getRuntime()
        val blocks = ArrayList<ByteArray>()
        while (blocks.size < 32 && rt.maxMemory() - rt.totalMemory() + rt.freeMemory() > 64L shl 20) {
            blocks += ByteArray(1 shl 20) { 1 }
        }
        Log.i("EatMemory", "took ${blocks.size} MB")
        blocks.clear()
        System.gc()
        Log.i("EatMemory", "gave back")
    }
}
