package unnamed

import android.app.Application
import com.lorvaria.base.utils.LogUtils

/** Holds the config [AppLauncher.createAdConfig] builds for the running app. */
object AdInitializer {
    var config: AdConfig? = null
        private set

    @JvmStatic
    fun init(application: Application?, config: AdConfig) {
        this.config = config
        LogUtils.d("initConfig ${application?.packageName}")
    }
}
