/*
 * Declares one method that turns an input bitmap into an output bitmap.
 */
package unnamed

import android.graphics.Bitmap

interface Transformation {
    fun transform(bitmap: Bitmap): Bitmap
}
