/*
 * Schedules the auto clean and auto boost through AlarmManager and carries them out in
 * AutoCleanReceiver when the alarm fires. schedule sends a broadcast to the receiver with the
 * given action. The receiver's action string picks either the clean, a junk scan whose result
 * callback calls cleanJunk, or the memory boost.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.autoclean.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.deepboost.MemoryEater
import com.quavafen.base_clean.core.CleanEngine

object AutoCleanManager {
    /** Sets an alarm at the absolute time [time] that runs [action] (ACTION_AUTO_CLEAN or ACTION_AUTO_BOOST). */
    @JvmStatic
    fun schedule(action: String, time: Long) {
        val context = CommonApp.getInstance().getContext()
        val intent = Intent(context, AutoCleanReceiver::class.java).setAction(action)
        // Intents that differ only by action give distinct PendingIntents even with the same
        // request code 0, so a clean alarm and a boost alarm can coexist. A repeated call for the
        // same action replaces that action's earlier alarm.
        val operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, time, operation)
    }
}

/** Runs the auto clean or auto boost when its alarm fires. */
class AutoCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, including null, does nothing.
        when (intent.action) {
            "ACTION_AUTO_CLEAN" -> CleanEngine.getScanJunkSize(context, { _, _ -> CleanEngine.cleanJunk {} })
            "ACTION_AUTO_BOOST" -> MemoryEater(context).startEatMemory {}
        }
    }
}
