/*
 * Shows a one-line text confirming that auto clean or auto boost is on, chosen by the int extra
 * "type". It also records the time of the first visit to this page.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unnamed.AppSettings

/** Result page of the auto functions (1 auto clean, 2 auto boost); the first visit records the auto start time. */
class AutoFuncationResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is the stored default, so the time is written once and later visits keep the first
        // value.
        if (AppSettings.getAutoStartTime() == 0L) {
            AppSettings.setAutoStartTime(System.currentTimeMillis())
        }
        setContentView(TextView(this).apply {
            // Any type other than 2 shows the auto clean text, and so does a missing extra, since
            // it defaults to 1.
            text = if (intent.getIntExtra(EXTRA_TYPE, 1) == 2) "自动加速已开启" else "自动清理已开启"
        })
    }

    companion object {
        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, AutoFuncationResultActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
