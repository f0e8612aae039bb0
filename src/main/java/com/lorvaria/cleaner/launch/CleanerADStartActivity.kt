/*
 * Launch page that fills its content area with the home page fragment.
 */
package com.lorvaria.cleaner.launch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.home.fragment.HomePageFragment

/** The launcher: shows the home page. */
class CleanerADStartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, HomePageFragment()).commit()
        }
    }
}
