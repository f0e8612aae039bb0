/*
 * Makes a new ImageApiBuilder, lets the caller configure it, then loads the result of oO0O0OoO
 * into the view.
 */
package unnamed

import android.widget.ImageView
import com.xmiles.tool.image.api.ImageApiBuilder

object ImageLoadHelper {

    @JvmStatic
    fun loadImage(view: ImageView, configure: (ImageApiBuilder) -> Unit) {
        ImageApiBuilder().also { configure.invoke(it) }.oO0O0OoO().into(view)
    }
}
