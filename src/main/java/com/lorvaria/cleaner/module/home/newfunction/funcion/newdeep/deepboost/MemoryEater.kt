package com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.deepboost

import android.app.ActivityManager
import android.content.Context
import com.farplace.qingzhuo.util.EatMemory
import com.lorvaria.base.utils.LogUtils
import com.xm.ark.base.utils.device.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemoryEater(val mContext: Context?) {

    /**
     * 关闭列表中应用的后台进程
     */

    fun killAppProcesses(
        context: Context,
        processInfoList: List<String>,
        callback: () -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            processInfoList.forEach { str ->
                LogUtils.log(unnamed.StringHelper.decrypt(""), unnamed.StringHelper.decrypt("") + str)

                val activityManager =
                    context.getSystemService(unnamed.StringHelper.decrypt("")) as ActivityManager?
                    ?: throw NullPointerException(
                        unnamed.StringHelper.decrypt("")
                    )
                activityManager.killBackgroundProcesses(str)
            }
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }
    /**
     * 清理内存占用
     */
    fun startEatMemory(block: Runnable) {
        val context = mContext
        if (context == null) {
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            val installedPackages =
                AppUtils.getAllInstallPackage(context)
            killAppProcesses(context, installedPackages) {
            }
            EatMemory.eatMemory_Test()
            block.run()
        }
    }
}
