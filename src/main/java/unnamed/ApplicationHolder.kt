/*
 * Wraps the given application in a new ContextWrapper on every call.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

object ApplicationHolder {
    @JvmStatic
    fun wrap(application: Application?): Context = ContextWrapper(application)
}
