// Stand-in for the maker's image loader builder: puts a resource id, drawable, bitmap or file into the view at once.
package com.xmiles.tool.image.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import unnamed.ImageRequestBuilder
import unnamed.Transformation
import java.io.File

class ImageApiBuilder : ImageRequestBuilder {
    private var source: Any? = null
    private var placeholder: Any? = null
    private var error: Any? = null
    private var width = 0
    private var height = 0
    private val transformations = mutableListOf<Transformation>()

    override fun source(source: Any?) = apply { this.source = source }

    override fun placeholder(placeholder: Any?) = apply { this.placeholder = placeholder }

    override fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }

    override fun error(error: Any?) = apply { this.error = error }

    // Loaded at once: nothing to fade from.
    override fun crossFadeDuration(duration: Int) = this

    override fun addTransformation(transformation: Transformation) = apply { transformations += transformation }

    fun oO0O0OoO(): ImageRequestBuilder = this

    override fun into(imageView: ImageView) {
        put(imageView, placeholder)
        if (!put(imageView, source)) put(imageView, error)
    }

    private fun put(view: ImageView, image: Any?): Boolean {
        when (image) {
            is Int -> view.setImageResource(image)
            is Drawable -> view.setImageDrawable(image)
            is Bitmap -> {
                var bitmap = if (width > 0 && height > 0) Bitmap.createScaledBitmap(image, width, height, true) else image
                transformations.forEach { bitmap = it.transform(bitmap) }
                view.setImageBitmap(bitmap)
            }
            is File -> return put(view, BitmapFactory.decodeFile(image.path))
            else -> return false
        }
        return true
    }
}
