/*
 * Routed login screen that shows the shared container layout with the opening transition turned
 * off, then calls initFragment, whose coroutine runs in lifecycleScope and is cancelled when the
 * activity is destroyed.
 */
package com.lorvaria.cleaner.module.mine.loginpay

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import kotlinx.coroutines.launch

@Route( path = "/account/login")
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //无动效切换
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_common_container)
        initFragment()
    }

    fun initFragment() {
        lifecycleScope.launch {
        }

    }


}
