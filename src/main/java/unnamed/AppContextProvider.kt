package unnamed

import android.content.Context
import com.lorvaria.base.utils.LogUtils
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.core.SceneAdSdk

/** The context the start-up hands on, event tracking and the ad SDK's start-up params. */
object AppContextProvider {
    private var appContext: Context? = null

    @JvmStatic
    fun getContext(): Context = appContext!!

    @JvmStatic
    fun setContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun track(event: String, data: Any?) = LogUtils.d("track $event $data")

    @JvmStatic
    fun getParams(): SceneAdParams = SceneAdSdk.getParams()
}
