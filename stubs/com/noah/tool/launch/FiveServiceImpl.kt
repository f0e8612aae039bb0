// Stand-in for the maker's crash, report, update and config services: records each call to the log and answers through the callback;
// the config server is the setting "ark.config" (its JSON) and the update server the setting "ark.latest_version" (a version code).
package com.noah.tool.launch

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.xmiles.tool.network.response.IResponse

object FiveServiceImpl {
    private const val TAG = "FiveService"
    private var started = false

    /** Crash reporter. */
    @JvmStatic
    fun oo00O0o0(context: Context?) {
        Log.d(TAG, "crash reporter on")
    }

    @JvmStatic
    fun oO0O0OoO() {
        started = true
        Log.d(TAG, "started")
    }

    /** Answers whether the service runs. */
    @JvmStatic
    fun oOo00OO(context: Context?, callback: IResponse<Boolean>?) {
        Log.d(TAG, "info")
        callback?.onSuccess(started)
    }

    /** Install report: answers with what it recorded. */
    @JvmStatic
    fun o0O0oOoO(context: Context?, installed: Boolean, channel: String?, flag: Boolean, callback: IResponse<Any>?) {
        val report = "installed=$installed channel=$channel flag=$flag"
        Log.d(TAG, "report $report")
        callback?.onSuccess(report)
    }

    /** Update check: whether the setting "ark.latest_version" names a version code above the app's own. */
    @JvmStatic
    fun oOoOO0O(callback: IResponse<Boolean>?) {
        Log.d(TAG, "update")
        callback?.onSuccess((System.getProperty("ark.latest_version")?.toIntOrNull() ?: 0) > AppUtils.getAppVersionCode())
    }

    /** App config: the JSON of the setting "ark.config"; an empty one when it is not set. */
    @JvmStatic
    fun oo00OOoO(callback: IResponse<JSONObject>?) {
        Log.d(TAG, "config")
        callback?.onSuccess(JSON.parseObject(System.getProperty("ark.config", "{}")))
    }

    @JvmStatic
    fun oo0OO00() {
        started = false
        Log.d(TAG, "shut down")
    }
}
