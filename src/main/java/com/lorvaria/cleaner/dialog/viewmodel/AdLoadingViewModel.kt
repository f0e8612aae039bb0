package com.lorvaria.cleaner.dialog.viewmodel

import androidx.lifecycle.ViewModel
import org.json.JSONObject
import unnamed.AppContextProvider

/** State of the ad loading page: what it shows, its ad scene and whether a reward count-down runs. */
class AdLoadingViewModel : ViewModel() {
    private var title = ""
    private var entryType = ""
    private var sceneId = ""
    private var countingDown = false

    fun setTitle(title: String) {
        this.title = title
    }

    fun setEntryType(entryType: String) {
        this.entryType = entryType
    }

    fun setSceneId(sceneId: String) {
        this.sceneId = sceneId
    }

    fun isCountingDown() = countingDown

    fun resetCountDown() {
        countingDown = false
    }

    /** The page's data that goes with its tracked events. */
    fun getPageData(pageKey: String): JSONObject = JSONObject()
        .put("page_key", pageKey).put("title", title).put("entry_type", entryType).put("scene_id", sceneId)

    fun reportShow(adInfo: Any?, sceneId: String) =
        AppContextProvider.track("ad_show", JSONObject().put("scene_id", sceneId).put("ad", adInfo))

    fun stopScene(sceneId: String) = AppContextProvider.track("scene_stop", JSONObject().put("scene_id", sceneId))
}
