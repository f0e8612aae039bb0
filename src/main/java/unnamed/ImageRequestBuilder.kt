/*
 * Describes a fluent image request: each setter returns a builder for chaining, and into ends the
 * chain by targeting an ImageView.
 */
package unnamed

import android.widget.ImageView

interface ImageRequestBuilder {

	fun source(source: Any?): ImageRequestBuilder

	fun placeholder(placeholder: Any?): ImageRequestBuilder

	fun size(width: Int, height: Int): ImageRequestBuilder

	fun error(error: Any?): ImageRequestBuilder

	fun crossFadeDuration(duration: Int): ImageRequestBuilder

	fun addTransformation(transformation: Transformation): ImageRequestBuilder

	fun into(imageView: ImageView)
}
