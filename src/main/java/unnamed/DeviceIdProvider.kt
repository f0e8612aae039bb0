package unnamed

import android.content.Context
import android.provider.Settings
import com.lorvaria.base.CommonApp

object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(): String? =
        Settings.Secure.getString(CommonApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID)

    /** Ads are not offered on an emulator (the ad SDK is told so at start-up). */
    @JvmStatic
    fun shouldHideAd(context: Context): Boolean = DeviceUtils.isEmulator()
}
