package com.lorvaria.cleaner.base.fragment

import androidx.fragment.app.Fragment

/** An AndroidX fragment that calls [onLazyLoad] once, on its first resume. */
abstract class LazyAndroidXFragment : Fragment() {
    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onLazyLoad()
        }
    }

    abstract fun onLazyLoad()
}
