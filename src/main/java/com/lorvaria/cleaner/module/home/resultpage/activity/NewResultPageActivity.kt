/*
 * Shows the finish view of the result layout with the result text, subtitle and ad flag read from
 * its intent. start packs exactly those three values into the intent.
 */
package com.lorvaria.cleaner.module.home.resultpage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.view.AnimationFinishView

/** The result page after a clean: plays the finish view with the texts it is started with. */
class NewResultPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_result_page)
        // If the layout has no finish_view, the ?. call skips showResult. Missing string extras
        // arrive as null, and a missing ad flag arrives as false.
        findViewById<AnimationFinishView>(R.id.finish_view)?.showResult(
            {}, intent.getStringExtra(EXTRA_RESULT), intent.getStringExtra(EXTRA_SUB_TITLE),
            intent.getBooleanExtra(EXTRA_SHOW_AD, false)
        )
    }

    companion object {
        /**
         * These keys are shared by start and onCreate, so a rename must change both sides
         * together.
         */
        private const val EXTRA_RESULT = "result"
        private const val EXTRA_SUB_TITLE = "sub_title"
        private const val EXTRA_SHOW_AD = "show_ad"

        /** The function whose result is shown (6: deep clean). */
        var functionType = 0

        fun start(
            type: Int, title: String, subTitle: String, adPosition: String, source: String,
            result: String, context: Context, showAd: Boolean
        ) {
            context.startActivity(
                Intent(context, NewResultPageActivity::class.java)
                    .putExtra(EXTRA_RESULT, result)
                    .putExtra(EXTRA_SUB_TITLE, subTitle)
                    .putExtra(EXTRA_SHOW_AD, showAd)
            )
        }
    }
}
