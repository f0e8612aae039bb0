package unnamed

import android.content.Context
import android.content.pm.PackageManager

object AppInfoUtils {
    /** The channel named by the manifest's meta-data "channel"; empty when it has none. */
    @JvmStatic
    fun getChannel(context: Context?): String = context?.run {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("channel")
    } ?: ""
}
