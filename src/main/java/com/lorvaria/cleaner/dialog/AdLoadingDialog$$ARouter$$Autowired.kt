/*
 * Copies routed intent extras into the five autowired string fields of an AdLoadingDialog when
 * ARouter calls inject. Each field is read with its current value as the default, so a missing
 * key, a null value or absent extras leave that field as it was.
 */
package com.lorvaria.cleaner.dialog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringHelper

class `AdLoadingDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        // The serialization service is looked up first, but none of the five string fields uses
        // it.
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any object that is not an
        // AdLoadingDialog.
        val substitute = `object` as AdLoadingDialog
        substitute.title =
            substitute.intent.extras?.getString(StringHelper.decode(""), substitute.title)
                ?: substitute.title
        substitute.subtitle = substitute.intent.extras?.getString(
            StringHelper.decode(""),
            substitute.subtitle
        ) ?: substitute.subtitle
        substitute.sceneId =
            substitute.intent.extras?.getString(StringHelper.decode(""), substitute.sceneId)
                ?: substitute.sceneId
        substitute.pageKey =
            substitute.intent.extras?.getString(StringHelper.decode(""), substitute.pageKey)
                ?: substitute.pageKey
        substitute.entryType =
            substitute.intent.extras?.getString(StringHelper.decode(""), substitute.entryType)
                ?: substitute.entryType
    }
}
