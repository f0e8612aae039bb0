package com.lorvaria.base.base.activity

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's own pages. */
open class BaseActivity : AppCompatActivity()
