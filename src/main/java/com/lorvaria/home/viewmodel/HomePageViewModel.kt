package com.lorvaria.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.base.CommonApp
import com.lorvaria.home.R
import com.quavafen.base_clean.core.CleanEngine
import unnamed.AppSettings
import unnamed.FileSizeUtils
import unnamed.HomeFeatureItem
import unnamed.HomeToolItem
import unnamed.HomeTopScanData

/** Home page data: the scan header state (scans through CleanEngine) and the feature and tool lists. */
class HomePageViewModel : ViewModel() {
    private val topScanData = MutableLiveData<HomeTopScanData>()
    private val middleFeatures = MutableLiveData(arrayListOf(
        HomeFeatureItem("深度加速", R.drawable.home_ic_deep_boost, "/boost/VipDialogPage"),
        HomeFeatureItem("手机加速", R.drawable.home_ic_boost, "/boost/BoostActivity"),
        HomeFeatureItem("手机降温", R.drawable.home_ic_cool, "/boost/CPUCoolerActivity"),
        HomeFeatureItem("网络测速", R.drawable.home_ic_speed, "/network/SpeedTestActivity")
    ))
    private val bottomTools = MutableLiveData(listOf(
        HomeToolItem("手机加速", "/boost/BoostActivity"),
        HomeToolItem("手机降温", "/boost/CPUCoolerActivity"),
        HomeToolItem("权限管理", "/permission/RequestOpenPermission"),
        HomeToolItem("悬浮球", ""),
        HomeToolItem("网络测速", "/network/SpeedTestActivity")
    ))
    private var scanStartTime = 0L
    private var scannedSoFar = 0L

    init {
        startScan()
    }

    fun getTopScanData(): LiveData<HomeTopScanData> = topScanData
    fun getMiddleFeatures(): LiveData<ArrayList<HomeFeatureItem>> = middleFeatures
    fun getBottomTools(): LiveData<List<HomeToolItem>> = bottomTools

    fun startScan() {
        scanStartTime = System.currentTimeMillis()
        scannedSoFar = 0L
        topScanData.value = scanning()
        // The engine answers on the main thread, after the progress it posted from its scan thread.
        CleanEngine.getScanJunkSize(CommonApp.getInstance().getContext(), { size, _ ->
            topScanData.value = HomeTopScanData(2, titlePair = FileSizeUtils.sizeLabel(size))
        }, { part ->
            scannedSoFar += part
            topScanData.postValue(scanning())
        })
    }

    private fun scanning() = FileSizeUtils.sizeLabel(scannedSoFar).let { HomeTopScanData(1, it.first + it.second) }

    /** Reposts the current state; after a clean that followed the last scan, the state is 3 (clean done). */
    fun refreshScanState() {
        if (AppSettings.getLastCleanTime() >= scanStartTime) {
            topScanData.value = HomeTopScanData(3)
        } else {
            topScanData.value?.let { topScanData.value = it }
        }
    }
}
