/*
 * Builds a vertical page from the CommodityBean passed in the intent: its name and price, plus a
 * buy button. A click calls MemberService.pay with the commodity id. The page finishes when that
 * returns true; otherwise a toast appears and the page stays open for another try.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.data.CommodityBean
import com.xmiles.tool.member.MemberService

/** Shows a VIP commodity; buying asks the billing service and closes once it is paid. */
class VipDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the page is started without the bean extra, so callers go through
        // start, which always puts it.
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as CommodityBean
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "${bean.name} ¥${bean.price}" })
            addView(Button(context).apply {
                text = "购买"
                setOnClickListener {
                    if (MemberService.pay(bean.id)) finish()
                    else Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show()
                }
            })
        })
    }

    companion object {
        private const val EXTRA_BEAN = "bean"

        @JvmStatic
        fun start(context: Context?, bean: CommodityBean) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, VipDialogActivity::class.java).putExtra(EXTRA_BEAN, bean))
        }
    }
}
