// Stand-in for the maker's push service interface, reached as an ARouter provider.
package com.xmiles.tool.router.service

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

interface IPushService : IProvider {
    fun start(application: Application?)
}
