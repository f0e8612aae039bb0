// Stand-in for the maker's push service: records its registration to the log.
package com.noah.tool.launch

import android.util.Log

object PushServiceImpl {
    @JvmStatic
    fun oOo00OO() {
        Log.d("FiveService", "push registered")
    }
}
