// Stand-in for the maker's toast helper: one toast at a time.
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showSingleToast(Context context, String text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
