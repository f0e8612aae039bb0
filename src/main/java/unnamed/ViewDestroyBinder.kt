package unnamed

import android.view.View
import android.view.ViewGroup

object ViewDestroyBinder {
    /** When [container] leaves the window, takes [view] out of it and runs [destroy]. */
    @JvmStatic
    fun bindAutoDestroy(container: ViewGroup, view: View, destroy: Runnable) {
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                container.removeOnAttachStateChangeListener(this)
                container.removeView(view)
                destroy.run()
            }
        })
    }
}
