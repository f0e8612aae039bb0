// Stand-in for the maker's ad SDK entry: keeps the start-up params it is initialised with.
package com.xm.ark.adcore.core

import android.app.Application

object SceneAdSdk {
    private var params: SceneAdParams? = null

    @JvmStatic
    fun init(application: Application?, params: SceneAdParams) {
        this.params = params
    }

    @JvmStatic
    fun getParams(): SceneAdParams = params!!
}
