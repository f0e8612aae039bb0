/*
 * Runnable that cancels one notification, found by a fixed tag and id, through the system
 * NotificationManager when run.
 */
package com.lorvaria.base.utils;

import android.app.NotificationManager;
import android.content.Context;

public final class OutsideRunnable implements Runnable{

    public final Context context;

    public OutsideRunnable(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        // A null context makes run do nothing.
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("AA_TAG1_CHARGE_SCREEN", 10103);
        }
    }
}
