/*
 * Runs the home cleaning tab: it inflates one layout, looks child views up by id through a cache,
 * and feeds them from two fragment-scoped view models. HomePageViewModel LiveData supplies the top
 * scan state, the three-column feature grid and the bottom tool list, and VipDialogViewModel
 * supplies vip state and the commodity list that opens the vip dialog. The scan state (1 scanning,
 * 2 junk waiting, anything else finished) picks the header views, the Lottie file and the scroll
 * listener that tints the title bar. Clicks go through onClick to permission requests, scans,
 * ARouter routes or the vip web page. onViewCreated runs initView then initData, and onResume
 * refreshes storage, permission and vip views.
 */
package com.lorvaria.home.fragment

import android.Manifest
import android.animation.Animator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.base.view.SecurityLottieAnimationView
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.data.CommodityBean
import com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.AutoFuncationResultActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.VipDialogActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.autoclean.manager.AutoCleanManager
import com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.viewmodel.VipDialogViewModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.activity.DeepCleanScanActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView
import com.lorvaria.cleaner.utils.NativeBoostUtil
import com.lorvaria.home.R
import com.lorvaria.home.viewmodel.HomePageViewModel
import com.quavafen.base_clean.core.CleanEngine

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmField

import unnamed.ActivityStatReporter
import unnamed.AppSettings
import unnamed.ChannelManager
import unnamed.DateTimeUtils
import unnamed.DrawableLoader
import unnamed.EventBusHelper
import unnamed.HomeFeatureItem
import unnamed.HomeStateContract
import unnamed.HomeToolItem
import unnamed.HomeTopScanData
import unnamed.JunkSizeFormatter
import unnamed.JunkTextParser
import unnamed.PageLauncher
import unnamed.PageStatHelper
import unnamed.PermissionEntrySwitch
import unnamed.PermissionRequester
import unnamed.PermissionResult
import unnamed.PermissionStateHelper
import unnamed.PermissionStatus
import unnamed.PrefsHelper
import unnamed.SplashAdState
import unnamed.StatTracker
import unnamed.StorageInfoHelper
import unnamed.UiThreadHelper
import unnamed.VipPageUrl
import unnamed.WallpaperGuideHelper

/**
 * Also serves as the click listener for several header views; their ids are dispatched in onClick.
 */
class HomePageFragment : LazyAndroidXFragment(), HomeStateContract.Listener, View.OnClickListener {

    /**
     * Set when the new-guide finger event is posted; until then, each state-2 update calls
     * showFingerGuide.
     */
    var guideFingerShown = false

    /**
     * Assigned in initData and null before onViewCreated; every use is a safe call.
     */
    var viewModel: HomePageViewModel? = null

    /**
     * startCleanScan reads this to choose the value stored under clean_from_page, then clears it,
     * so it affects one scan only.
     */
    var fromDesktop: Boolean = false

    /**
     * Backed by middleFeatures; its click handler indexes middleFeatures by adapter position.
     */
    var middleAdapter: BaseQuickAdapter<HomeFeatureItem, BaseViewHolder>? = null

    /**
     * The last state passed to applyTopScanData, which compares against it to decide whether to
     * reload the Lottie header; startCleanScan starts a scan only when its state is 3.
     */
    var topScanData: HomeTopScanData? = null

    /**
     * Backed by bottomTools, so updateBottomTools can mutate that list in place and then notify.
     */
    var bottomAdapter: BaseQuickAdapter<HomeToolItem, BaseViewHolder>? = null

    /**
     * setupViews clears this after seeing the one value it checks, so that early return happens
     * once.
     */
    @Autowired
    @JvmField
    var fromPage: String? = null
    /**
     * Maps view ids to views of the current view hierarchy; onDestroyView clears it so a recreated
     * view is not served stale views.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Must hold the same items as middleAdapter, because the grid click handler reads route and
     * title from here by position.
     */
    val middleFeatures = ArrayList<HomeFeatureItem>()
    /**
     * Typed nullable but created here and never reassigned, so the safe calls on it always reach
     * the list.
     */
    val bottomTools: ArrayList<HomeToolItem>? = ArrayList()
    /**
     * The first resume follows onViewCreated, so refreshScanState is called only from the second
     * resume onward.
     */
    var firstResume = true
    /**
     * One observer instance is kept so that the observe call in every onResume registers the same
     * object instead of adding a new one.
     */
    private val vipStateObserver = Observer<Boolean> { isVip -> onVipStateChanged(isVip) }

    /**
     * Set true by startCleanScan and set false 3045 ms after the lottie_view animation starts.
     */
    var refreshEnabled = true
    /**
     * Reset to true in onStop; setupViews clears it only when no splash ad is showing.
     */
    var firstScan = true
    /**
     * Storage read and write permissions, requested by both requestCleanPermission and the
     * tv_test1 click.
     */
    val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Inflated without attaching to the container; child views are reached later through
     * findChildView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_home_ex, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both tracking calls run on every resume, not just the first.
        PageStatHelper.trackTabShow("清理")
        PageStatHelper.trackPageView("清理TAB")

        if (!firstResume) {
            viewModel?.refreshScanState()
        }
        firstResume = false

        // Checked on every resume so the card hides once the user grants permissions elsewhere; it
        // shows only while the entry switch is on.
        if (PermissionStatus.getMissingCount(context) == 0) {
            (findChildView(R.id.cl_permission) as ConstraintLayout?)?.visibility = View.GONE
        } else if (PermissionEntrySwitch.isEnabled()) {
            (findChildView(R.id.cl_permission) as ConstraintLayout?)?.visibility = View.VISIBLE
        }

        // The same used-storage percentage drives the progress bar and the "存储已用x%" label.
        val percent = StorageInfoHelper.getUsedPercent()
        (findChildView(R.id.process_bar) as ProgressBar).progress = percent
        (findChildView(R.id.tv_progress_desc) as TextView).text = "存储已用$percent%"
        // Runs on each resume; see setupViews for the one-time fromPage return.
        setupViews()

        // Rebinds only grid position 2 on each resume so that cell's item is redrawn.
        middleAdapter?.notifyItemChanged(2)

        // Uses the static isVip flag for an immediate label; the vipState observer in initView
        // replaces it once the view model publishes a value.
        if (VipDialogViewModel.isVip) {
            (findChildView(R.id.tv_vip_funcation_desc) as TextView).text = "会员专属权益"
        } else {
            (findChildView(R.id.tv_vip_funcation_desc) as TextView).text = "限时免费使用"
        }

        // The same observer on the same owner is added once, however often the tab resumes.
        getVipViewModel()?.vipState?.observe(viewLifecycleOwner, vipStateObserver)

        // The response is handled by the vipState and commodityList observers attached earlier,
        // not here.
        getVipViewModel()?.requestVipInfo()
    }

    /**
     * initView builds adapters, listeners and view state; initData then attaches the LiveData
     * observers that feed those adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Connects the home and vip view models to the views; each observer is tied to
     * viewLifecycleOwner and so is removed when the view is destroyed.
     */
    fun initData() {
        // ViewModelProvider(this) returns the same instance for this fragment on every call, so
        // the field and later calls share state.
        viewModel = getHomeViewModel()
        // Every top scan update goes through applyTopScanData, which also updates topScanData.
        viewModel?.getTopScanData()?.observe(viewLifecycleOwner) { data ->
            applyTopScanData(data)
        }

        viewModel?.let {
            with(it) {
                // Grid data replaces middleFeatures and the adapter contents in
                // updateMiddleFeatures.
                getMiddleFeatures()?.observe(viewLifecycleOwner) { list ->
                    updateMiddleFeatures(list)
                }
            }
        }

        viewModel?.let {
            with(it) {
                // Tool data replaces bottomTools in place in updateBottomTools.
                getBottomTools()?.observe(viewLifecycleOwner) { list ->
                    updateBottomTools(list)
                }
            }
        }

        // Only the first commodity is used; a null or empty list opens nothing, and each later
        // non-empty emission opens the dialog again.
        getVipViewModel()?.commodityList?.observe(viewLifecycleOwner) { list ->
            if (list != null && list.size > 0) {
                val commodityBean = list[0]
                showVipDialog(commodityBean)
            }
        }
    }

    /**
     * Sets up listeners, adapters and the initial header before any scan data arrives; the first
     * scroll listener tints blue until applyTopScanData swaps it.
     */
    fun initView() {
        (findChildView(R.id.lottie_view_bg_blue) as ImageView?)?.alpha = 1F

        (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.setOnClickListener(this::onClick)
        (findChildView(R.id.cl_virus) as ConstraintLayout?)?.setOnClickListener(this::onVirusCardClick)

        (findChildView(R.id.llTitle) as LinearLayout).setBackgroundColor(Color.argb(0, 255, 255, 255))
        (findChildView(R.id.scrollView) as NestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int -> run { onScrollTitleBlue(v, 0, scrollY, 0, 0) } }

        (findChildView(R.id.lottie_view) as SecurityLottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
            // Fires on each start of the lottie_view animation, and 3045 ms later clears
            // refreshEnabled.
            override fun onAnimationStart(animation: Animator) {
                UiThreadHelper.runDelayed({
                    if (refreshEnabled) {
                        refreshEnabled = false
                    }
                }, 3045)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        (findChildView(R.id.lottie_view_permission_warn) as SecurityLottieAnimationView?)?.setOnClickListener(this::onPermissionWarnClick)
        (findChildView(R.id.fl_permission_desc) as FrameLayout?)?.setOnClickListener(this::onPermissionDescClick)
        // Builds the feature grid and its click routing.
        setupContentList()
        // Builds the bottom tool list, its divider and its click routing.
        initBottomTools()

        if (shouldShowNewGuide()) {
            (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.let {
                // Posts showNewGuide on the first pre-draw of tv_clean, then removes itself so the
                // event is posted once per listener.
                it.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        EventBusHelper.post("showNewGuide", Boolean::class.java, true)
                        (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.let { lottieView ->
                            lottieView.viewTreeObserver?.removeOnPreDrawListener(this)
                        }
                        return true
                    }
                })
            }
        }

        // Needs both missing permissions and the entry switch, as onResume does.
        if (PermissionStateHelper.hasAllPermissions(context).not() && PermissionEntrySwitch.isEnabled()) {
            (findChildView(R.id.cl_permission) as ConstraintLayout).visibility = View.VISIBLE
        }

        (findChildView(R.id.tv_more) as TextView).setOnClickListener {
            // The tab switch happens in whichever component subscribes to gotoHomeToolFragment.
            EventBusHelper.post("gotoHomeToolFragment", Boolean::class.java, true)
        }

        (findChildView(R.id.img_me) as ImageView).setOnClickListener(this::onClick)
        (findChildView(R.id.tv_me) as TextView).setOnClickListener(this::onClick)
        (findChildView(R.id.iv_native_boost) as ImageView).setOnClickListener(this::onClick)
        (findChildView(R.id.iv_deep_clean) as ImageView).setOnClickListener(this::onClick)
        (findChildView(R.id.iv_auto_clean) as ImageView).setOnClickListener(this::onClick)

        // Rewrites the vip description whenever vipState changes, with the same two labels
        // onResume uses.
        getVipViewModel()?.vipState?.observe(viewLifecycleOwner) { isVip ->
            if (isVip) {
                (findChildView(R.id.tv_vip_funcation_desc) as TextView).text = "会员专属权益"
            } else {
                (findChildView(R.id.tv_vip_funcation_desc) as TextView).text = "限时免费使用"
            }
        }

        (findChildView(R.id.tv_test1) as TextView).setOnClickListener {
            // Each permission result emitted refreshes the junk size; refreshScanRubbish ignores
            // results that are not granted.
            PermissionRequester(this)
                .request(*permissions)
                .subscribe {
                    refreshScanRubbish(it)
                }
        }
    }

    /**
     * When fromPage is "手机加速", it returns at once and clears fromPage, so the next call takes the
     * normal path. Otherwise firstScan is cleared only when no splash ad is showing, and a log
     * line is written when one is.
     */
    fun setupViews() {
        if (!TextUtils.isEmpty(fromPage) && fromPage == "手机加速") {
            fromPage = null
            return
        }
        if (!SplashAdState.getInstance().isShowing()) {
            if (firstScan) {
                firstScan = false
            }
        } else {
            LogUtils.d("30007广告，开屏覆盖，不展示插屏")
        }
    }

    fun openQuickClean() {
    }

    override fun onStateChanged(state: Int) {
    }

    fun resetScanState() {
    }

    /**
     * Vertical list of tools with a right-hand divider; clicks route by position for the first
     * three items and by title after that.
     */
    fun initBottomTools() {
        bottomAdapter = object : BaseQuickAdapter<HomeToolItem, BaseViewHolder>(R.layout.new_item_home_tools, bottomTools) {
            override fun convert(helper: BaseViewHolder, item: HomeToolItem) {
                helper.setText(R.id.tvTitle, item.getTitle())
            }
        }
        findChildView(R.id.rv_bottom_feature)?.let {
            (it as RecyclerView).layoutManager = LinearLayoutManager(context)
            it.adapter = bottomAdapter
        }

        findChildView(R.id.rv_bottom_feature)?.let {
            (it as RecyclerView).addItemDecoration(RVWidgetDivider())
        }

        bottomAdapter?.let {
            it.setOnItemClickListener { adapter, _, position ->
                val item = bottomTools?.get(position)
                // Positions 0 to 2 navigate straight to the item's route. From position 3 on, a
                // title containing 快捷清理 calls openQuickClean, one containing 悬浮球 shows the
                // wallpaper guide, one exactly equal to 网络测速 opens its route with title and ad
                // extras, and any other title does nothing.
                when (position) {
                    0, 1, 2 -> {
                        ARouter.getInstance().build(item?.getRoute()).navigation()
                    }
                    else -> {
                        // A null item turns into the string "null" here, which matches none of the
                        // titles.
                        if (item?.getTitle().toString().contains("快捷清理")) {
                            openQuickClean()
                        } else if (item?.getTitle().toString().contains("悬浮球")) {
                            showWallpaperGuide()
                        } else if (item?.getTitle().toString() == "网络测速") {
                            ARouter.getInstance()
                                .build(item?.getRoute())
                                .withString("title", "网络优化")
                                .withBoolean("showScreenAd", true)
                                .withBoolean("showTitle", true)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始清理扫描
     */
    fun startCleanScan() {

        // Re-armed on every scan start; the lottie_view start callback clears it again.
        refreshEnabled = true
        // Stores which entry started the clean under clean_from_page, 表盘 when fromDesktop is set
        // and 一键清理 otherwise, and consumes fromDesktop.
        if (fromDesktop) {
            PrefsHelper.putString(context, "clean_from_page", "表盘")
            fromDesktop = false
        } else {
            PrefsHelper.putString(context, "clean_from_page", "一键清理")
        }

        resetScanState()
        // Only state 3 starts a new scan in place and plays home_button.json on tv_clean; any
        // other state, or no data yet, opens the clean page with an empty argument.
        if (topScanData?.getState() == 3) {

            (findChildView(R.id.lottie_view_bg_blue) as ImageView?)?.alpha = 1F
            viewModel?.startScan()

            (findChildView(R.id.lottie_view) as ImageView?)?.visibility = View.VISIBLE
            (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.apply {
                visibility = View.VISIBLE
                setAnimation("lottie/home/home_button.json")
                playAnimation()
            }
        } else {
            PageLauncher.openCleanPage(context, "")
        }
    }

    /**
     * Fragment-scoped, so repeated calls return the instance already held in viewModel.
     */
    fun getHomeViewModel() = ViewModelProvider(this).get(HomePageViewModel::class.java)

    /**
     * Three-column grid of features; the click handler may intercept a route, pass extras, or
     * record a source in preferences.
     */
    fun setupContentList() {
        (findChildView(R.id.rv_feature) as RecyclerView).layoutManager = GridLayoutManager(context, 3)

        middleAdapter = object : BaseQuickAdapter<HomeFeatureItem, BaseViewHolder>(R.layout.item_new_home_middle_feature, middleFeatures) {
            override fun convert(helper: BaseViewHolder, item: HomeFeatureItem) {
                helper.getView<TextView>(R.id.tvName).text = item.getTitle()
                helper.getView<ImageView>(R.id.imgIcon).setImageResource(item.getIconRes())
            }
        }

        (findChildView(R.id.rv_feature) as RecyclerView?)?.adapter = middleAdapter

        middleAdapter?.let {
            it.setOnItemClickListener { adapter, view, position ->
                PageStatHelper.trackFeatureClick("首页", middleFeatures[position].toString(), "")

                var action = middleFeatures[position].getRoute()
                // The vip route is never navigated; it is tracked as a banner click and handed to
                // showDeepCleanVip.
                if (action == "/boost/VipDialogPage") {

                    StatTracker.trackBannerClick("深度加速banner", null, null)

                    showDeepCleanVip()
                    return@setOnItemClickListener
                }
                // The speed test opens with title and ad extras and returns, so it skips the
                // source recording below.
                if (middleFeatures[position].getTitle().toString() == "网络测速") {
                    ARouter.getInstance()
                        .build(Uri.parse(action))
                        .withString("title", "网络优化")
                        .withBoolean("showScreenAd", true)
                        .withBoolean("showTitle", true)
                        .navigation()
                    return@setOnItemClickListener
                } else {
                    ARouter.getInstance()
                        .build(Uri.parse(action))
                        .navigation()
                }
                // After navigating, boost and cooler routes store 首页入口 as their entry source in
                // preferences.
                if (action.contains("/boost/BoostActivity")) {
                    PrefsHelper.putString(context, "quicken_from_page", "首页入口")
                } else if (action.contains("/boost/CPUCoolerActivity")) {
                    PrefsHelper.putString(context, "cooldown_from_page", "首页入口")
                }
            }
        }
    }

    /**
     * The permission prompt is shown at most three times: with a stored count of 0, the request
     * runs and onComplete starts the scan and stores 1. Once the count reaches 3 the scan starts
     * with no prompt, and when isHarmonyOs is true one prompt is enough. If the request ends in
     * onError, neither the scan nor the count update runs.
     */
    fun requestCleanPermission() {
        val cleanCount = AppSettings.getCleanRequestCount()
        if (cleanCount >= 3) {
            startCleanScan()
            return
        }
        if (isHarmonyOs() && cleanCount >= 1) {
            startCleanScan()
            return
        }
        PermissionRequester(this).request(*permissions)
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onComplete() {
                        startCleanScan()
                        AppSettings.setCleanRequestCount(cleanCount + 1)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Any) {
                        // Each emitted result updates the junk size shown in the header before
                        // completion.
                        refreshScanRubbish(t as PermissionResult)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * True only when Class.forName can load the named class; a ClassNotFoundException is caught
     * and gives false, since forName never returns null.
     */
    fun isHarmonyOs(): Boolean {
        return try {
            val clazz = Class.forName("ohos.utils.system.SystemCapability")
            clazz != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Central dispatch by view id; the permission views reach it through onPermissionWarnClick and
     * onPermissionDescClick.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_click_clean, R.id.tv_clean -> {
                // Scans go through the permission gate rather than starting directly.
                requestCleanPermission()
            }
            R.id.img_me, R.id.tv_me -> {
                // Tracks the settings click only when AppSettings allows it; navigation happens in
                // every case.
                if (AppSettings.shouldTrackSettingClick()) {
                    PageStatHelper.trackMineClick("点击设置")
                }
                ARouter.getInstance().build("/main/SettingActivity").navigation()
            }
            // Both permission views track the entry and open the same permission route.
            R.id.fl_permission_desc, R.id.lottie_view_permission_warn -> {
                StatTracker.trackPermissionEntry("权限列表入口")
                ARouter.getInstance().build("/permission/RequestOpenPermission").navigation()
            }
            // Vip users open the auto result page in mode 2; others get the vip web page, whose
            // URL is the base URL followed by the channel.
            R.id.iv_native_boost -> {
                StatTracker.trackEvent("VIPbanner", "page_click", "自动加速")
                if (VipDialogViewModel.isVip) {
                    context?.let {
                        AutoFuncationResultActivity.start(it, 2)
                    }
                } else {
                    PageLauncher.openWebPage(VipPageUrl.getBaseUrl() + ChannelManager.getInstance().getChannelConfig().getChannel(), "", true, false, false, true)
                }

            }
            // Vip users start the deep clean scan; others go through showDeepCleanVip, which opens
            // the vip page for them.
            R.id.iv_deep_clean -> {
                StatTracker.trackEvent("VIPbanner", "page_click", "深度清理")
                if (VipDialogViewModel.isVip) {
                    context?.let {
                        DeepCleanScanActivity.start(it)
                    }
                } else {
                    showDeepCleanVip()
                }
            }
            // Same as native boost but with mode 1, and non-vip users go through showDeepCleanVip.
            R.id.iv_auto_clean -> {
                StatTracker.trackEvent("VIPbanner", "page_click", "自动清理")
                if (VipDialogViewModel.isVip) {
                    context?.let {
                        AutoFuncationResultActivity.start(it, 1)
                    }
                } else {
                    showDeepCleanVip()
                }
            }
        }
    }

    /**
     * Resetting firstScan here means setupViews treats the next return to the tab as a fresh scan.
     */
    override fun onStop() {
        super.onStop()
        firstScan = true
    }

    /**
     * Fragment-scoped, so every call returns the same instance whose LiveData the observers use;
     * ViewModelProvider.get does not return null.
     */
    fun getVipViewModel(): VipDialogViewModel? {
        return ViewModelProvider(this).get(VipDialogViewModel::class.java)
    }

    /**
     * Records 首页 as the dialog source before starting the activity.
     */
    fun showVipDialog(bean: CommodityBean) {
        AppSettings.setVipDialogSource("首页")
        VipDialogActivity.start(this.context, bean)

    }

    /**
     * Only a granted result triggers a scan. The callback may arrive off the main thread, so the
     * view update is posted to the UI thread, and a null size is ignored. formatSize returns a
     * pair: the first value goes to the title and the second to the tip.
     */
    fun refreshScanRubbish(result: PermissionResult) {
        if (result.granted) {
            CleanEngine.getScanJunkSize(CommonApp.getInstance().getContext(),
                    { rubbishSize: Long?, _: Boolean? ->
                        rubbishSize?.let { it ->
                            UiThreadHelper.runOnUiThread({
                                val rubbish = JunkSizeFormatter.formatSize(it.toLong())
                                (findChildView(R.id.tv_clean_title) as TextView?)?.text = rubbish.first
                                (findChildView(R.id.tv_clean_title_tip) as TextView?)?.text = rubbish.second
                            })
                        }
                    }, null)
        }
    }

    /**
     * Updates the header for the new scan state. cleanDataChanged is true only when earlier data
     * exists and its state differs, and the finished branch forces it true. For example, no
     * earlier data with state 2 gives false, so the Lottie file stays; a change from 1 to 2 loads
     * normal_data.json; a finished state always reloads clean_finish_data.json.
     */
    private fun applyTopScanData(data: HomeTopScanData) {

        var cleanDataChanged = topScanData?.run {
            getState() != data.getState()
        } ?: false

        when (data.getState()) {
            // 扫描中
            1 -> {
                // Scanning state: the text comes from the junk string, and the scroll listener
                // uses the blue scanning tint.
                onScanning(data)

                (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findChildView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int -> run { onScrollTitleBlueScan(v, 0, scrollY, 0, 0) } }
            }
            // 扫描完成，垃圾待清理
            2 -> {
                // The title pair may be absent; the tip is still made visible either way.
                if (data.getTitlePair() != null) {
                    (findChildView(R.id.tv_clean_title) as TextView?)?.text = data.getTitlePair()?.first
                    (findChildView(R.id.tv_clean_title_tip) as TextView?)?.text = data.getTitlePair()?.second
                }
                (findChildView(R.id.tv_clean_title_tip) as TextView?)?.visibility = View.VISIBLE
                (findChildView(R.id.tv_cleaning_app) as TextView?)?.text = "垃圾待清理"
                (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.let {
                    // Stops any running animation on tv_clean before loading the red-orange
                    // gradient into it.
                    it.cancelAnimation()
                    DrawableLoader.load(it.context, it, R.drawable.corners_100_gradient_fffe1c30_ffff9158)
                }
                (findChildView(R.id.tv_cleaning_app) as TextView?)?.visibility = View.VISIBLE
                (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.visibility = View.VISIBLE
                (findChildView(R.id.tv_cleawn_complete) as ConstraintLayout?)?.visibility = View.GONE
                (findChildView(R.id.tv_clean) as AppCompatImageView?)?.setBackgroundResource(R.drawable.btn_clean_one_key_scan)

                // The guide check returns false, so the finger overlay is offered through
                // showFingerGuide until guideFingerShown is set; showFingerGuide also checks its
                // own preference flag.
                if (shouldShowNewGuide()) {
                    guideFingerShown = true
                    EventBusHelper.post("showNewGuideFinger", Boolean::class.java, true)
                } else if (!guideFingerShown) {
                    showFingerGuide()
                }

                (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findChildView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int -> run { onScrollTitleOrange(v, 0, scrollY, 0, 0) } }

            }
            // 清理完成
            else -> {
                // Finished state: the header switches to the rescan layout, and the title bar tint
                // goes back to blue.
                onScanIdle(data)
                (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                (findChildView(R.id.scrollView) as NestedScrollView?)?.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int -> run { onScrollTitleBlueIdle(v, 0, scrollY, 0, 0) } }
                cleanDataChanged = true
            }
        }

        // The Lottie file is chosen by the new state: 2 gives normal_data, 1 gives scan_data,
        // anything else gives clean_finish_data.
        if (cleanDataChanged) {
            val lottieView = findChildView(R.id.lottie_view) as SecurityLottieAnimationView?
            lottieView?.cancelAnimation()
            (findChildView(R.id.lottie_view) as LottieAnimationView?)?.setAnimation(when (data.getState()) {
                2 -> "lottie/home/normal_data.json"
                1 -> "lottie/home/scan_data.json"
                else -> "lottie/home/clean_finish_data.json"
            })
            (findChildView(R.id.lottie_view) as SecurityLottieAnimationView?)?.playAnimation()
        }

        // Stored last, so the next call compares against this update.
        topScanData = data


    }

    /**
     * Fades the title bar in with scroll: alpha equals scrollY below 255 and stays at full 255
     * after that. For example, scrollY 100 gives alpha 100 over the blue 9,182,254.
     */
    private fun onScrollTitleBlue(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY < 255) {
            (findChildView(R.id.llTitle) as LinearLayout).setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
        } else {
            (findChildView(R.id.llTitle) as LinearLayout).setBackgroundColor(Color.argb(255, 9, 182, 254))
        }
    }

    /**
     * Same fade in orange 255,126,64, used while junk waits to be cleaned (state 2).
     */
    private fun onScrollTitleOrange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        if (scrollY < 255) {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(scrollY, 255, 126, 64))
        } else {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(255, 255, 126, 64))
        }

    }

    /**
     * Blue fade used after a finished clean.
     */
    private fun onScrollTitleBlueIdle(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        if (scrollY < 255) {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
        } else {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
        }

    }

    /**
     * Blue fade used while scanning.
     */
    private fun onScrollTitleBlueScan(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        if (scrollY < 255) {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
        } else {
            (findChildView(R.id.llTitle) as LinearLayout?)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
        }
    }

    // 清理完成后的界面
    private fun onScanIdle(data: HomeTopScanData) {
        (findChildView(R.id.lottie_view_bg_blue) as ImageView?)?.alpha = 1F

        (findChildView(R.id.lottie_view) as SecurityLottieAnimationView?)?.visibility = View.VISIBLE

        (findChildView(R.id.tv_clean_title) as TextView?)?.visibility = View.GONE
        (findChildView(R.id.tv_clean_title_tip) as TextView?)?.visibility = View.GONE
        (findChildView(R.id.tv_cleaning_app) as TextView?)?.visibility = View.GONE

        (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.visibility = View.VISIBLE
        // Hides the finger overlay that showFingerGuide may have left visible.
        hideDeepCleanLoading()
        (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.apply {
            // Loads the blue gradient into tv_clean for the rescan button.
            DrawableLoader.load(
                    context, this,
                    R.drawable.corners_100_gradient_ff1470ff_ff3de5ff
            )
        }
        (findChildView(R.id.tv_clean_text) as TextView?)?.text = "重新扫描"
        (findChildView(R.id.tv_cleawn_complete) as ConstraintLayout?)?.visibility = View.VISIBLE
    }

    // 扫描中的界面
    private fun onScanning(data: HomeTopScanData) {
        // The size part of the junk text goes to the title; the tip is the same text with every
        // occurrence of that size removed.
        val size = JunkTextParser.extractSize(data.getJunkText())
        (findChildView(R.id.tv_clean_title) as TextView?)?.text = size
        (findChildView(R.id.tv_clean_title_tip) as TextView?)?.text = data.getJunkText().replace(size, "")
        (findChildView(R.id.tv_clean_title) as TextView?)?.visibility = View.VISIBLE
        (findChildView(R.id.tv_clean_title_tip) as TextView?)?.visibility = View.VISIBLE
        (findChildView(R.id.tv_cleawn_complete) as ConstraintLayout?)?.visibility = View.GONE

        (findChildView(R.id.tv_cleaning_app) as TextView?)?.text = "垃圾缓存扫描中…"
        (findChildView(R.id.tv_clean_text) as TextView?)?.text = "一键清理"
        (findChildView(R.id.lottie_view) as SecurityLottieAnimationView?)?.visibility = View.VISIBLE

        (findChildView(R.id.tv_cleaning_app) as TextView?)?.visibility = View.VISIBLE
        (findChildView(R.id.tv_cleawn_complete) as ConstraintLayout?)?.visibility = View.GONE
        (findChildView(R.id.tv_clean) as AppCompatImageView?)?.setBackgroundResource(R.drawable.btn_clean_scaning)
    }

    /**
     * Returns false in every case, so callers take their non-guide branch.
     */
    fun shouldShowNewGuide(): Boolean {
        return false
    }

    /**
     * The preference defaults to true and is written false after setup, so the overlay runs once
     * per preference store. Tapping the overlay clicks tv_clean, which leads to
     * requestCleanPermission, and then hides the overlay.
     */
    fun showFingerGuide() {
        if (PrefsHelper.getBoolean(context, "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", true)) {
            (findChildView(R.id.lottie_view_clean) as ImageView?)?.visibility = View.VISIBLE
            (findChildView(R.id.lottie_view_clean) as SecurityLottieAnimationView?)?.let {
                it.playAnimation()
            }

            (findChildView(R.id.lottie_view_clean) as ImageView?)?.setOnClickListener {
                (findChildView(R.id.tv_clean) as SecurityLottieAnimationView?)?.performClick()

                (findChildView(R.id.lottie_view_clean) as SecurityLottieAnimationView?)?.let {
                    it.cancelAnimation()
                    it.visibility = View.GONE
                }


            }

            (findChildView(R.id.lottie_view_clean) as SecurityLottieAnimationView?)?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Replays the animation 1000 ms after each end, but only while the overlay is
                    // still visible, so hiding it stops the loop.
                    UiThreadHelper.runDelayed({
                        (findChildView(R.id.lottie_view_clean) as ImageView?)?.let {
                            if (it.visibility == View.VISIBLE) {
                                (findChildView(R.id.lottie_view_clean) as SecurityLottieAnimationView?)?.playAnimation()
                            }
                        }
                    }, 1000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            // Written after the listeners are attached, so later calls skip the whole block.
            PrefsHelper.putBoolean(context, "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", false)
        }
    }

    /**
     * Cancels and hides the lottie_view_clean overlay.
     */
    fun hideDeepCleanLoading() {
        (findChildView(R.id.lottie_view_clean) as SecurityLottieAnimationView?)?.let {
            it.cancelAnimation()
            it.visibility = View.GONE
        }
    }

    /**
     * Starts the guide only if no wallpaper is recorded as set; the result comes back through
     * onActivityResult with CODE_WALLPAPER_GUIDE.
     */
    fun showWallpaperGuide() {
        if (!AppSettings.isWallpaperSet()) {
            StatTracker.trackEvent("FirstStart", "activity_state", "壁纸设置引导展示")
            WallpaperGuideHelper.startGuide(activity, CODE_WALLPAPER_GUIDE)
        }
    }

    /**
     * resultCode is not checked; the wallpaper counts as set only when the helper reports it
     * active.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CODE_WALLPAPER_GUIDE) {
            if (WallpaperGuideHelper.isWallpaperActive(context)) {
                ActivityStatReporter.report("app_activity", "activity_name", "壁纸设置", "activity_state", "设置成功")
                AppSettings.setWallpaperSet(true)
            }
        }
    }

    /**
     * Vip state comes from the LiveData value, not the static flag. Vip users bind the
     * NewDeepCleanView to the activity and start the native boost with it; anyone else, including
     * when no value has been published yet, gets the vip web page.
     */
    fun showDeepCleanVip() {
        val hasVip = getVipViewModel()?.vipState?.value == true
        if (hasVip) {
            activity?.let {
                val loading = findChildView(R.id.loading) as NewDeepCleanView

                loading.bind(it, it, it)

                NativeBoostUtil.startBoost(it, "中途退出可能会损害手机", loading)
            }

        } else if (getVipViewModel()?.vipState?.value != true) {
            // vip页
            PageLauncher.openWebPage(VipPageUrl.getBaseUrl() + ChannelManager.getInstance().getChannelConfig().getChannel(), "", true, false, false, true)
        }
    }

    /**
     * Forwards to onClick, whose when matches lottie_view_permission_warn.
     */
    private fun onPermissionWarnClick(view: View) {

        onClick(view)
    }

    /**
     * Forwards to onClick, whose when matches fl_permission_desc.
     */
    private fun onPermissionDescClick(view: View) {

        onClick(view)
    }

    /**
     * Both events are tracked on every tap; only non-vip users continue, and for them
     * showDeepCleanVip opens the vip page.
     */
    private fun onVirusCardClick(view: View) {
        StatTracker.trackEvent("PayPop", "open_entrance", "首页会员banner")
        StatTracker.trackEvent("HomePage", "page_click", "会员banner")
        if (getVipViewModel()?.vipState?.value != true) {
            showDeepCleanVip()
        }
    }

    /**
     * Runs on each vipState emission; true schedules the auto tasks again, and false or null does
     * nothing.
     */
    private fun onVipStateChanged(isVip: Boolean?) {
        if (isVip == true) {
            scheduleAutoTasks()
        }
    }

    /**
     * Takes the hour and minute from the timestamp and applies them to the current date, keeping
     * the current seconds and milliseconds. If that moment has already passed, one day is added.
     * For example, at 14:20 a 09:05 timestamp gives tomorrow 09:05, and an 18:30 timestamp gives
     * today 18:30.
     */
    fun getTimeMillis(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val time = Date(timestamp)
        val hour = DateTimeUtils.getHour(time)
        val minute = DateTimeUtils.getMinute(time)
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        var realTime = calendar.timeInMillis
        if (System.currentTimeMillis() > calendar.timeInMillis){
            realTime += DateUtils.DAY_IN_MILLIS
        }
        return realTime
    }

    /**
     * 900000 ms is 15 minutes and 1800000 ms is 30 minutes, both counted from the auto start time.
     * Every branch passes an absolute trigger time. If the start time is 0, the elapsed value is
     * the whole clock value, so the first branch of each group is skipped. If the stored times are
     * also 0, nothing is scheduled.
     */
    fun scheduleAutoTasks() {
        with(AppSettings) {
            // Example: start at 10:00 and now 10:05 gives a boost at 10:15. At 11:00 with no
            // stored boost time, getTimeMillis on 10:15 gives tomorrow 10:15.
            if (System.currentTimeMillis() - getAutoStartTime() < 900000L) {
                // Boosts 15 minutes after the start time.
                AutoCleanManager.schedule(
                    "ACTION_AUTO_BOOST",
                    900000L + getAutoStartTime()
                )
            } else if (getAutoBoostTime() != 0L) {
                // A stored boost time is used only for its clock time, at its next occurrence.
                AutoCleanManager.schedule("ACTION_AUTO_BOOST", getTimeMillis(getAutoBoostTime()))
            } else if (getAutoBoostTime() == 0L && getAutoStartTime() != 0L) {
                AutoCleanManager.schedule("ACTION_AUTO_BOOST", getTimeMillis(getAutoStartTime() + 900000L))
            }

            if (System.currentTimeMillis() - getAutoStartTime() < 1800000L) {
                // Within 30 minutes of the start time, clean runs 30 minutes after the start time.
                AutoCleanManager.schedule("ACTION_AUTO_CLEAN", getAutoStartTime() + 1800000L)
            } else if (getAutoCleanTime() != 0L) {
                // A stored clean time is used only for its clock time, at its next occurrence.
                AutoCleanManager.schedule("ACTION_AUTO_CLEAN", getTimeMillis(getAutoCleanTime()))
            } else if (getAutoCleanTime() == 0L && getAutoStartTime() != 0L) {
                // Start at 10:00 and now 11:00 with no stored clean time gives the next 10:30,
                // which is tomorrow.
                AutoCleanManager.schedule("ACTION_AUTO_CLEAN", getTimeMillis(getAutoStartTime() + 1800000L))
            }
        }
    }

    /**
     * A null list empties middleFeatures but leaves the adapter's data as it was.
     */
    private fun updateMiddleFeatures(list: ArrayList<HomeFeatureItem>?) {
        middleFeatures.clear()
        if (list != null) {
            middleFeatures.addAll(list)

            // The adapter gets the incoming list while middleFeatures holds a copy of its items,
            // so both hold the same items in the same order.
            middleAdapter?.setNewData(list)
        }
    }

    /**
     * bottomTools is the adapter's backing list, so clearing and refilling it in place and then
     * notifying redraws the list; a null list empties it.
     */
    private fun updateBottomTools(list: List<HomeToolItem>?) {
        bottomTools?.clear()
        if (list != null) {
            bottomTools?.addAll(list)
        }
        bottomAdapter?.notifyDataSetChanged()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cache holds views of the destroyed hierarchy, so it must be emptied before a new view is
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // 按 id 查找根布局中的子 View，并缓存结果
    fun findChildView(id: Int): View? {
        // A cached view is returned at once. A miss is looked up in the root view and stored only
        // when found, so missing ids are searched again on each call, and null is returned while
        // there is no view.
        var child = viewCache[id]
        if (child == null) {
            child = view?.findViewById<View>(id)
            if (child != null) {
                viewCache[id] = child
            }
        }
        return child
    }

    /**
     * Kotlin index-set on Rect calls set(left, top, right, bottom), so each item gets only a right
     * offset of cpt_6dp in pixels, or 0 when there is no context.
     */
    inner class RVWidgetDivider : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect[0, 0, context?.resources?.getDimension(R.dimen.cpt_6dp)?.toInt() ?: 0] = 0
        }


    }

    override fun onLazyLoad() {
    }

    companion object {
        /**
         * Request code for the wallpaper guide, matched in onActivityResult.
         */
        private const val CODE_WALLPAPER_GUIDE = 10000
    }
}
