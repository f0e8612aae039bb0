package unnamed

import android.widget.ImageView
import com.xmiles.tool.image.api.ImageApiBuilder

object ImageLoadHelper {

    @JvmStatic
    fun loadImage(view: ImageView, vv: (ImageApiBuilder) -> Unit) {
        ImageApiBuilder().also { vv.invoke(it) }.oO0O0OoO().into(view)
        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }
}
