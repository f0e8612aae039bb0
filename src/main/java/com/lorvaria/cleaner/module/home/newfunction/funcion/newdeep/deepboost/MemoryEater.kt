package com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.deepboost

import android.app.ActivityManager
import android.content.Context
import android.os.Build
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
                processInfoList.indexOf(str)

                val activityManager =
                    context.getSystemService(unnamed.StringHelper.decrypt("")) as ActivityManager?
                    ?: throw NullPointerException(
                        unnamed.StringHelper.decrypt("")
                    )
                activityManager.killBackgroundProcesses(str)
            }
            withContext(Dispatchers.Main) {
                callback()
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
    /**
     * 清理内存占用
     */
    fun startEatMemory(block: Runnable) {
        val context = mContext
        if (context == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            val installedPackages =
                AppUtils.getAllInstallPackage(context)
            killAppProcesses(context, installedPackages) {
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
            EatMemory.eatMemory_Test()
            block.run()
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
