package com.lorvaria.base

import android.app.Application
import android.content.Context
import unnamed.AppInfoUtils

/** Base Application of the app's modules: the shared instance, its context and start-up config. */
open class CommonApp : Application() {

    /** The app config's clean switch, delivered at start-up; null until then. */
    var cleanSwitch: String? = null

    val channel: String
        get() = AppInfoUtils.getChannel(this)

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getContext(): Context = this

    fun getClean(): String? = cleanSwitch

    companion object {
        private lateinit var instance: CommonApp

        @JvmStatic
        fun getInstance(): CommonApp = instance
    }
}
