package unnamed

import android.os.Handler
import android.os.Looper

/** The one main-thread poster; [TaskRunner] and [DelayedRunner] hand on to it. */
object UiThreadHelper {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    @JvmStatic
    fun runDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
