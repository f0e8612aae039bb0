/*
 * Writes log lines through android.util.Log; log uses the shared tag "cleaner" when the given tag
 * is empty, and d and logd always use that tag.
 */
package com.lorvaria.base.utils

import android.util.Log

object LogUtils {
    private const val TAG = "cleaner"

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag.ifEmpty { TAG }, msg)
    }

    @JvmStatic
    fun logd(msg: String) = d(msg)

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
