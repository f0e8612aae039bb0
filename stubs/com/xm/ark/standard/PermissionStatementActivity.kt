// Stand-in for the maker's permission statement page: shows the statement text it is given, closes on a CloseEvent.
package com.xm.ark.standard

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PermissionStatementActivity : Activity() {

    class CloseEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.extras?.run { keySet().firstOrNull()?.let(::getString) } })
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onClose(event: CloseEvent) = finish()

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
