/*
 * Passes a task and its delay in milliseconds to UiThreadHelper.runDelayed unchanged.
 */
package unnamed

object DelayedRunner {
    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = UiThreadHelper.runDelayed(task, delayMillis)
}
