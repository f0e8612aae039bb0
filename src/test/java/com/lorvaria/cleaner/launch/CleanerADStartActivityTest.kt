/*
 * Starts the launcher under Robolectric with native graphics, checks that the content frame holds
 * HomePageFragment, then collects the visible texts and renders the decor view to a PNG.
 */
package com.lorvaria.cleaner.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvaria.home.fragment.HomePageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start: `mvn test -Dtest=CleanerADStartActivityTest` prints the home page's texts and saves target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CleanerADStartActivityTest {

    @Test
    fun launcherShowsHomePage() {
        val activity = Robolectric.buildActivity(CleanerADStartActivity::class.java).setup().get()
        // Drains queued main-thread work so the fragment and its views exist before any lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is HomePageFragment)

        val root = activity.window.decorView
        val texts = ArrayList<String>()
        // A depth-first walk; a view that is not VISIBLE is skipped with all its children, and
        // blank TextViews are left out.
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        println("Home page texts: $texts")
        assertTrue(texts.isNotEmpty())

        // Needs the decor view laid out: a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Resolved against the working directory, so the file lands in its target folder, which is
        // created if missing.
        val png = File(System.getProperty("user.dir"), "target/home.png")
        png.parentFile!!.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }
}
