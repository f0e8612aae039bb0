/*
 * A page cover with a text tip, hidden by default. show and hide switch both its visibility and a
 * back callback, so while the cover is shown a back press toasts the tip instead of leaving the
 * page. bind must run before show, because the callback only exists after bind.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.lifecycle.LifecycleOwner

/** Loading view of the deep boost: while shown it covers the page and turns back presses into its tip. */
class NewDeepCleanView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val tipView = TextView(context).also { addView(it) }
    private var backCallback: OnBackPressedCallback? = null

    init {
        setBackgroundColor(Color.WHITE)
        // Clickable, so touches stop here and do not reach the views underneath.
        isClickable = true
        visibility = GONE
    }

    fun bind(context: Context, owner: LifecycleOwner, backOwner: OnBackPressedDispatcherOwner) {
        // Created disabled. Tied to the owner's lifecycle, the callback is removed when that
        // lifecycle is destroyed.
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                Toast.makeText(context, tipView.text, Toast.LENGTH_SHORT).show()
            }
        }.also { backOwner.onBackPressedDispatcher.addCallback(owner, it) }
    }

    fun show(tip: String) {
        tipView.text = tip
        backCallback?.isEnabled = true
        visibility = VISIBLE
    }

    fun hide() {
        backCallback?.isEnabled = false
        visibility = GONE
    }
}
