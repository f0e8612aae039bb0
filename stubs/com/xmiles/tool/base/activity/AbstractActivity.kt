// Stand-in for the maker's base activity: builds the view binding, shows it, then sets up the view model and the page.
package com.xmiles.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    protected abstract fun inflateBinding(inflater: LayoutInflater): VB

    protected abstract fun initViewModel()

    protected abstract fun initPage()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        initPage()
    }
}
