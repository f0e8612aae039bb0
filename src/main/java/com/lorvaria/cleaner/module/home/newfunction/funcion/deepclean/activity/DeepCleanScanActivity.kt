/*
 * Runs a junk scan through CleanEngine while a five-second progress bar animates, then swaps the
 * scan layout for a list of junk categories whose checked sizes drive the clean button. Finally it
 * runs the clean and opens the result page. The scan callback and the animation's end listener
 * share the scanDone flag and the animator state, so whichever of the two finishes last shows the
 * result layout. The junk rows arrive through DeepCleanViewModel's items LiveData after
 * setupJunkList hands it the scanned byte count. A background thread meanwhile feeds random path
 * text to the scan label.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.databinding.ActivityDeepCleanScanBinding
import com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.viewmodel.DeepCleanViewModel
import com.lorvaria.cleaner.module.home.resultpage.activity.NewResultPageActivity
import com.quavafen.base_clean.core.CleanEngine
import com.xmiles.tool.base.activity.AbstractActivity

import java.util.UUID
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.CleanContentItem
import unnamed.EventTracker
import unnamed.FileSizeFormatter
import unnamed.JunkItem
import unnamed.PageTracker
import unnamed.ScanStateHelper
import unnamed.StatusBarHelper
import unnamed.ViewModelHelper
import unnamed.ej

class DeepCleanScanActivity : AbstractActivity<ActivityDeepCleanScanBinding>() {

    /**
     * Kept so onDestroy can detach and cancel it, and read by the scan callback to tell whether
     * the animation has already ended.
     */
    private var animator: ObjectAnimator? = null
    private var viewModel: DeepCleanViewModel? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityDeepCleanScanBinding {
        return ActivityDeepCleanScanBinding.inflate(inflater);
    }

    override fun initViewModel() {
        viewModel = ViewModelHelper.get(this, DeepCleanViewModel::class.java)
        // Each emission refills junkAdapter and recomputes the checked total, so the clean button
        // always matches the latest generated list.
        viewModel?.items?.observe(this) {
            junkItems = it
            junkAdapter.setList(it)
            updateTotalSize()
        }
        setupContentList()
    }

    /**
     * First holds the scanned total from CleanEngine, then is overwritten by updateTotalSize with
     * the sum of checked rows; onCleanClick and goToResultPage read that later value.
     */
    private var junkBytes = 0L
    private var junkSize: Pair<String, String>? = null
    /**
     * Set only by the scan callback and read by the animation end listener, which is how the two
     * completion paths coordinate.
     */
    private var scanDone = false

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun findCachedView(id: Int): View? {
        // Found views are stored by id; a null lookup is not cached, so a later call retries
        // findViewById.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is applied before super.onCreate runs.
        StatusBarHelper.setColor(
            this,
            Color.parseColor(ej.oO0O0OoO(""))
        )

        super.onCreate(savedInstanceState)
        PageTracker.track(ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO("")
        )
        // Static field on NewResultPageActivity, set here so it is already in place when
        // goToResultPage starts that page.
        NewResultPageActivity.functionType = 6
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise call showCleanedLayout on a destroyed activity.
        animator?.apply {
            removeAllListeners()
            cancel()
            animator = null
        }
    }

    override fun initPage() {
        setupViews()
        // The scan, the path feed and the progress animation all start together here.
        startScan()
        EventTracker.track(ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
        )
    }

    private fun setupViews() {
        BarUtils.setStatusBarVisibility(this, false)
        binding.ivBack.setOnClickListener { onBackClick(this, it) }
        binding.ivBack.imageTintList = ColorStateList.valueOf(Color.parseColor(ej.oO0O0OoO("")))
        binding.tvTitle.setTextColor(Color.parseColor(ej.oO0O0OoO("")))
    }

    private fun setupContentList() {
        findCachedView(R.id.rv)?.run { this as RecyclerView }?.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        // Shows three fixed rows during the scan; the checkbox is hidden, so these rows cannot be
        // toggled.
        contentAdapter = object : BaseQuickAdapter<CleanContentItem, BaseViewHolder>(
            R.layout.item_deep_clean_content,
            buildSampleItems().toMutableList()
        ){
            override fun convert(holder: BaseViewHolder, item: CleanContentItem) {
                with(holder) {
                    setImageResource(R.id.item_left_icon, item.icon)
                    setText(R.id.item_title, item.title)
                    holder.itemView.findViewById<AppCompatCheckBox>(R.id.item_check_check_box)?.visibility=View.GONE
                }
            }
        }
        contentAdapter?.let { findCachedView(R.id.rv)?.run { this as RecyclerView }?.setAdapter(it) }
    }

    private fun buildSampleItems(): List<CleanContentItem> {
        return mutableListOf<CleanContentItem>().apply {
            this.add(CleanContentItem(ej.oO0O0OoO(""),R.drawable.icon_deep_clean3, Pair("",""),  R.drawable.icon_check_selected, true))
            this.add(CleanContentItem(ej.oO0O0OoO(""),R.drawable.icon_deep_clean2, Pair("",""), R.drawable.icon_check_selected, true))
            this.add(CleanContentItem(ej.oO0O0OoO(""),R.drawable.icon_deep_clean1, Pair("",""), R.drawable.icon_check_selected, true))
        }
    }

    private var junkItems: List<JunkItem> = emptyList()
    private fun setupJunkList(junkBytes: Long) {
        // This only hands the scanned size to the view model; rows reach the adapter through the
        // items observer, not here.
        viewModel?.generateJunkItems(junkBytes)
        with(binding.rvJunk) {
            layoutManager = LinearLayoutManager(this@DeepCleanScanActivity, RecyclerView.VERTICAL, false)
            adapter = junkAdapter
            // Position and state are ignored; any toggle triggers a full recount of the checked
            // rows.
            junkAdapter.setCheckListener { position, checked ->
                updateTotalSize()
            }
        }
    }

    private val junkAdapter = object : BaseQuickAdapter<JunkItem, BaseViewHolder>(
        R.layout.item_deep_clean_content2, mutableListOf()
    ) {

        override fun convert(holder: BaseViewHolder, item: JunkItem) {
            bindItem(holder, item)
        }

        // Matches by title, so every row sharing the toggled row's title is replaced with it.
        fun replaceItem(bean: JunkItem) {
            data?.forEachIndexed { index, it ->
                if (it.title.equals(bean.title)) {
                    data[index] = bean
                }
            }
        }

        private var checkListener: ((position: Int, checked: Boolean) -> Unit)? = null
        fun setCheckListener(l: ((Int, Boolean) -> Unit)?) {
            checkListener = l
        }

        fun bindItem(holder: BaseViewHolder, item: JunkItem) {
            with(holder) {
                setImageResource(R.id.item_left_icon, item.icon)
                setText(R.id.item_title, item.title)
                setText(R.id.item_junk_number, item.size.first + item.size.second)
                val checkBox: AppCompatCheckBox? = holder.itemView.findViewById(R.id.item_check_check_box)
                with(checkBox) {
                    setVisible(R.id.item_check_check_box, true)
                    holder.getView<AppCompatCheckBox>(R.id.item_check_check_box).isChecked = item.checked
                    // A toggle writes the new state into the item, syncs it into the adapter's
                    // data, then reports the row's current adapter position.
                    this?.setOnCheckedChangeListener { buttonView, isChecked ->
                        item.checked = isChecked
                        replaceItem(item)
                        checkListener?.invoke(holder.adapterPosition, isChecked)
                    }
                }
                // Hides the divider only on the final row.
                if (adapterPosition == itemCount - 1) setVisible(R.id.view_diver, false)
            }
        }
    }

    private var contentAdapter: BaseQuickAdapter<CleanContentItem, BaseViewHolder>? = null

    private fun startScan() {
        CleanEngine.getScanJunkSize(
            CommonApp.getInstance().getContext(),
            { junkSizeByte, _ ->
                junkBytes = junkSizeByte
                // The formatter yields a number part and a unit part, which later code shows
                // separately or joins as first plus second.
                junkSize = FileSizeFormatter.format(junkBytes)
                scanDone = true
                // A scan that outlasts the progress animation shows the result itself.
                if (animator?.isStarted == false) showCleanedLayout()
                LogUtils.logd(ej.oO0O0OoO("") + junkBytes)
            }, {}, true
        )
        // The progress callback runs on the worker thread, so each update is posted to the main
        // thread through lifecycleScope and stops once the lifecycle is destroyed.
        runInBackground { s ->
            lifecycleScope.launch(Dispatchers.Main) {
                binding.tvScanPath.setText(ej.oO0O0OoO("") + s)
            }
        }
        startProgressAnimation()
    }

    private fun runInBackground(onProgress: (String) -> Unit) {
        // A fresh single-thread executor is made on each call; shutdown lets the queued task
        // finish, and then the thread ends.
        Executors.newSingleThreadExecutor().apply { execute { emitScanProgress(onProgress) }; shutdown() }
    }

    // Feeds 30 random path fragments to the callback, one every 100 ms.
    private fun emitScanProgress(onProgress: (String) -> Unit) {
        var i = 0
        while (i < 30) {
            // Math.random()*3 lies in [0,3); adding 2 and truncating gives 2, 3 or 4. For a
            // 36-char string and stringLength 3, 36/3*2 keeps 24 chars, so the shown part is
            // always a shorter prefix.
            val stringLength = (Math.random() * 3 + 2).toInt()
            var str = UUID.randomUUID().toString()
            str = Regex(ej.oO0O0OoO("")).replace(str,"")
            onProgress.invoke(ej.oO0O0OoO("") + str.substring(0, str.length / stringLength * (stringLength - 1)))
            // An interrupt is only logged; the loop keeps going until all 30 updates are sent.
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            i++
        }
    }

    private fun startProgressAnimation() {
        // Animates an int property of progressScan from 0 to 100 over 5000 ms, slowing towards the
        // end.
        animator = ObjectAnimator.ofInt(binding.progressScan, ej.oO0O0OoO(""), 0, 100).apply {
            duration = 5000L
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(mObjectAnimator: Animator) {
                    super.onAnimationEnd(mObjectAnimator)
                    // If the scan is still running here, the scan callback shows the result once
                    // it arrives.
                    if (scanDone) {
                        showCleanedLayout()
                    }
                }
            })
        }
        ScanStateHelper.onScanStart()
        animator?.start()
    }

    private fun updateTotalSize() {
        // The total is rebuilt from zero on each call, so unchecking a row lowers it.
        junkBytes = 0
        val checkedItems = ArrayList<JunkItem>()
        junkAdapter.data.forEach { if (it.checked) checkedItems.add(it) }
        if (checkedItems.size > 0) {
            checkedItems.forEach {
                // Formatting runs inside the loop, so the final pass shows the full sum: checked
                // rows of 1000 and 2000 bytes show 1000, then 3000.
                junkBytes += it.bytes
                FileSizeFormatter.format(junkBytes).apply {
                    binding.tvClean.text = ej.oO0O0OoO("") + this?.first + this?.second + ")"
                    binding.tvClean.setBackgroundResource(R.drawable.corners_8_ff2196ff)
                    binding.tvClean.setTextColor(Color.parseColor(ej.oO0O0OoO("")))

                    binding.tvJunkSize.text = this?.first
                    binding.tvJunkUnit.text = this?.second
                }
            }
        } else {
            binding.tvClean.text = ej.oO0O0OoO("")
            binding.tvClean.setTextColor(Color.parseColor(ej.oO0O0OoO("")))
            binding.tvClean.setBackgroundResource(R.drawable.corners_8_stroke_ffdddddd)

            binding.tvJunkSize.text = ej.oO0O0OoO("")
            binding.tvJunkUnit.text = ej.oO0O0OoO("")
        }
    }

    /**
     * Reached from either the scan callback or the animation's end, whichever completes last.
     */
    private fun showCleanedLayout() {
        binding.ivBack.imageTintList = ColorStateList.valueOf(Color.parseColor(ej.oO0O0OoO("")))
        binding.tvTitle.setTextColor(Color.parseColor(ej.oO0O0OoO("")))
        binding.layoutScan.visibility = View.GONE

        binding.layoutResult.visibility = View.VISIBLE
        // The clean button gets its handler only here, so it does nothing while the scan is still
        // showing.
        binding.tvClean.setOnClickListener { onCleanClick(this, it) }
        setupJunkList(junkBytes)
        EventTracker.track(ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
        )
    }

    private fun showCleaningAnimation() {
        binding.layoutScan.visibility = View.GONE
        binding.layoutResult.visibility = View.GONE

        binding.layoutCleaning.visibility = View.VISIBLE
        // The three-second wait runs in lifecycleScope, so leaving the activity during it cancels
        // the clean before CleanEngine.cleanJunk is called.
        lifecycleScope.launch {
            delay(3000L)
            CleanEngine.cleanJunk { _ ->
                ej.oO0O0OoO("")
                ej.oO0O0OoO("")
                EventTracker.track(ej.oO0O0OoO(""),
                    ej.oO0O0OoO(""),
                    ej.oO0O0OoO(""),
                    ej.oO0O0OoO(""),
                    ej.oO0O0OoO(""),
                )
                // The result page is opened only from the clean callback, after CleanEngine
                // reports back.
                onCleanDone(this@DeepCleanScanActivity)
            }
        }
    }

    private fun onCleanDone(activity: DeepCleanScanActivity) {
        activity.goToResultPage()
    }

    private fun onCleanClick(activity: DeepCleanScanActivity, it: View) {
        // A zero total means no row is checked, so the click starts nothing; once cleaning starts,
        // the result layout holding the button is hidden.
        if (activity.junkBytes != 0L) {
            activity.showCleaningAnimation() // 开始清理动画
            EventTracker.track(ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
            )
        }
    }

    private fun goToResultPage() {
        // The formatted total of the checked rows, not the raw scan size, goes to the result page.
        FileSizeFormatter.format(junkBytes).apply {
            NewResultPageActivity.start(0,
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                ej.oO0O0OoO(""),
                first + second + ej.oO0O0OoO(""),
                this@DeepCleanScanActivity,
                true
            )
        }
        PageTracker.track(ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
        )
        EventTracker.track(ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
            ej.oO0O0OoO(""),
        )
        // Finishing here keeps the back button from returning to this page from the result page.
        finish()
    }

    private fun onBackClick(activity: DeepCleanScanActivity, it: View) {
        activity.finish()
    }

    companion object {
        init {
            ej.oO0O0OoO("")
        }

        /**
         * Starts the activity with a plain Intent; a non-Activity context would need
         * FLAG_ACTIVITY_NEW_TASK, which this Intent does not set.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DeepCleanScanActivity::class.java))
        }
    }
}
