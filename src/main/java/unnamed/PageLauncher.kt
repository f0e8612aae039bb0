package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorvaria.base.CommonApp
import com.lorvaria.cleaner.module.home.resultpage.activity.NewResultPageActivity
import com.quavafen.base_clean.core.CleanEngine

object PageLauncher {
    /** Cleans what the engine found (a scan in progress is awaited), then opens the result page with the cleaned size. */
    fun openCleanPage(context: Context?, source: String) {
        val ctx = context ?: return
        CleanEngine.getScanJunkSize(CommonApp.getInstance().getContext(), { size, _ ->
            CleanEngine.cleanJunk {
                AppSettings.setLastCleanTime(System.currentTimeMillis())
                val label = FileSizeUtils.sizeLabel(size)
                NewResultPageActivity.start(0, "", "垃圾已清理", "", source, label.first + label.second, ctx, true)
            }
        })
    }

    /** Opens the web page with a VIEW intent. */
    fun openWebPage(url: String, title: String, showTitle: Boolean, b2: Boolean, b3: Boolean, b4: Boolean) {
        CommonApp.getInstance().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
