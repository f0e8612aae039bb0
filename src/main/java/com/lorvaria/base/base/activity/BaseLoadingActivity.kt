package com.lorvaria.base.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.core.AutowiredServiceImpl

/** Base of the loading pages: ARouter's injector fills the page's @Autowired fields from its intent. */
open class BaseLoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutowiredServiceImpl().apply { init(this@BaseLoadingActivity) }.autowire(this)
    }
}
