package unnamed

import android.content.Context
import com.lorvaria.base.CommonApp

/** The ad side's access to the app context. */
object AdTracker {
    @JvmStatic
    fun getContext(): Context = CommonApp.getInstance()
}
