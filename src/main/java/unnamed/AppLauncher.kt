package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build

import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.launch.CleanerADStartActivity
import com.impor.care.R
import com.xmiles.tool.router.service.IPushService

object AppLauncher {
    fun createText(selected: Boolean): String {
        val text = if (selected)
            StringDecoder.resolve("")
        else
            StringDecoder.resolve("")
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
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

            setTargetClass(CleanerADStartActivity::class.java)
            setFallbackClass(CleanerADStartActivity::class.java)
            setExtra7(StringDecoder.resolve(""))
            setExtra8(StringDecoder.resolve(""))
            setFlag(Hasher.hash(CommonApp.Companion.getInstance().channel).equals(StringDecoder.resolve("")))

            setVisible(true)

            setExtra9(StringDecoder.resolve(""))
            setExtra10("")
            setExtra11("")

            build()

        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return config
    }

    @JvmStatic
    fun logStartupMarker()
    {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    @JvmStatic
    fun launchActivity(intent: Intent)
    {
        ContextProvider.getInstance().getContext().startActivity(intent)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    @JvmStatic
    fun startActivityExample(intent: Intent)
    {
        ContextProvider.getInstance().getContext().startActivity(intent)

        for (i in 0 until 10)
        {

        }
    }

    @JvmStatic
    fun showDebugMessage()
    {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    @JvmStatic
    fun preInit(application: Application?) {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    @JvmStatic
    fun initImageLoader(application: Application?) {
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
        for (i in 0 until 10) {
        }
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
        for (i in 0 until 10) {
        }
    }

    @JvmStatic
    fun initPush(application: Application?){
        val service: IPushService = ARouter.getInstance().build(
            StringDecoder.resolve("")
        ).navigation() as IPushService
        service.start(application)
    }
}
