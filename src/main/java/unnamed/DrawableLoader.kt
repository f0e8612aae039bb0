package unnamed

import android.content.Context
import android.widget.ImageView

/** Puts a drawable resource into the view through the image loader. */
object DrawableLoader {
    fun load(context: Context?, view: ImageView, resId: Int) = ImageLoadHelper.loadImage(view) { it.source(resId) }
}
