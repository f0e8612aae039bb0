/*
 * Builds an AdConfig from resolved strings and hands it to AdInitializer, starts activities
 * through the context held by ContextProvider, and looks up an IPushService through ARouter to
 * start push. Apart from these and the two config helpers, every hook is empty, so the order in
 * which they are called has no effect. The config's flag reads the app channel, so CommonApp's
 * instance must exist before initImageLoader runs.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.impor.care.R
import com.xmiles.tool.router.service.IPushService

object AppLauncher {
    /**
     * Chooses between two resolved strings; createAdConfig calls it with false for the normal text
     * and true for the selected text.
     */
    fun createText(selected: Boolean): String {
        val text = if (selected)
            StringDecoder.resolve("")
        else
            StringDecoder.resolve("")
        return text
    }

    fun createAdConfig() : AdConfig {
        val config = AdConfig.Builder().run {
            setTitle(StringDecoder.resolve(""))
            setEnabled(false)

            setType(1)

            setUrl(StringDecoder.resolve(""))
            setImageUrl(StringDecoder.resolve(""))
            setDescription(StringDecoder.resolve(""))
            setTag(StringDecoder.resolve(""))
            setName(StringDecoder.resolve(""))
            setNormalText(createText(false))
            setSelectedText(createText(true))

            setHint(StringDecoder.resolve(""))

            setSubtitle(StringDecoder.resolve(""))

            setIconRes(R.drawable.app_icon)

            setExtra1(StringDecoder.resolve(""))
            setExtra2(StringDecoder.resolve(""))
            setExtra3(StringDecoder.resolve(""))
            setExtra4(StringDecoder.resolve(""))
            setExtra5(StringDecoder.resolve(""))
            setExtra6(StringDecoder.resolve(""))

            // Target and fallback are the same class, so either path opens CleanerADStartActivity.
            setTargetClass(CleanerADStartActivity::class.java)
            setFallbackClass(CleanerADStartActivity::class.java)
            setExtra7(StringDecoder.resolve(""))
            setExtra8(StringDecoder.resolve(""))
            // True only when the hash of the current channel equals the resolved string; this
            // dereferences CommonApp's instance when the config is built.
            setFlag(Hasher.hash(CommonApp.Companion.getInstance().channel).equals(StringDecoder.resolve("")))

            setVisible(true)

            setExtra9(StringDecoder.resolve(""))
            setExtra10("")
            setExtra11("")

            build()

        }
        return config
    }

    @JvmStatic
    fun logStartupMarker()
    {
    }

    @JvmStatic
    fun launchActivity(intent: Intent)
    {
        // The intent goes out unchanged, so any flags it needs must already be set by the caller.
        ContextProvider.getInstance().getContext().startActivity(intent)
    }

    @JvmStatic
    fun startActivityExample(intent: Intent)
    {
        // Same body as launchActivity.
        ContextProvider.getInstance().getContext().startActivity(intent)

    }

    @JvmStatic
    fun showDebugMessage()
    {
    }

    @JvmStatic
    fun preInit(application: Application?) {
    }

    @JvmStatic
    fun initImageLoader(application: Application?) {
        // A new config is built on every call, and a null application is passed on as is.
        AdInitializer.init(application, createAdConfig())
    }

    @JvmStatic
    fun onCreate(application: Application?) {
    }

    @JvmStatic
    fun onPostCreate(application: Application?) {
    }

    @JvmStatic
    fun attachBaseContext(context: Context?) {
    }

    @JvmStatic
    fun setDebug(enabled: Boolean) {
    }

    @JvmStatic
    fun onMainProcessCreate(application: Application?) {
    }

    @JvmStatic
    fun onAttach(application: Application) {
    }

    @JvmStatic
    fun onTerminate() {
    }

    @JvmStatic
    fun onContextReady(context: Context?) {
    }

    @JvmStatic
    fun onLowMemory() {
    }

    @JvmStatic
    fun initPush(application: Application?){
        // The non-null cast means a missing route or a different service type throws here instead
        // of yielding null.
        val service: IPushService = ARouter.getInstance().build(
            StringDecoder.resolve("")
        ).navigation() as IPushService
        service.start(application)
    }
}
