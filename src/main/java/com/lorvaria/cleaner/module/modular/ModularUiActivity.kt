/*
 * Routed activity that prints a string extra from its launching intent to standard output, then
 * shows the modular UI layout.
 */
package com.lorvaria.cleaner.module.modular

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.R
import unnamed.Strings

@Route(path = "/clean/ModularUiActivity")
class ModularUiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, and the concatenation on the next
        // line then prints the text null.
        val string = intent.getStringExtra(Strings.decode(""))
        println(Strings.decode("") + string)

        setContentView(R.layout.activity_modular_ui)
    }

}
