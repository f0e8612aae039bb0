/*
 * Sends a message to the debug log through LogUtils.d.
 */
package unnamed;

import com.lorvaria.base.utils.LogUtils;

public final class Logger {
    public static void log(String msg) {
        LogUtils.d(msg);
    }
}
