/*
 * Posts a task to the main thread after a delay through UiThreadHelper.
 */
package unnamed

object TaskRunner {
    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = UiThreadHelper.runDelayed(task, delayMillis)
}
