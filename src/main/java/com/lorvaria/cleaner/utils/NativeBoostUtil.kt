package com.lorvaria.cleaner.utils

import android.content.Context
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.deepboost.MemoryEater
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView
import unnamed.UiThreadHelper

object NativeBoostUtil {
    /** Runs the memory boost with [loading] showing [tip] until it is done. */
    @JvmStatic
    fun startBoost(context: Context, tip: String, loading: NewDeepCleanView) {
        loading.show(tip)
        MemoryEater(context).startEatMemory { UiThreadHelper.runOnUiThread { loading.hide() } }
    }
}
