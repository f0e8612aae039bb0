package unnamed

import android.widget.ImageView
import com.xmiles.tool.image.api.ImageApiBuilder

object ImageLoadHelper {

    @JvmStatic
    fun loadImage(view: ImageView, vv: (ImageApiBuilder) -> Unit) {
        ImageApiBuilder().also { vv.invoke(it) }.oO0O0OoO().into(view)
    }
}
