/*
 * Covers small helpers with Robolectric: array concatenation with its type check, ROM detection
 * from build properties, year-month text, SettingEntry equality, the gesture setting, image
 * loading, and the Lottie wrapper's events on SDK 35. The plain Application in @Config keeps the
 * app's own startup out of these tests. The cached ROM name is reset around each Build change so
 * one setup does not carry into the next check.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.widget.ImageView
import com.airbnb.lottie.LottieCompositionFactory
import com.lorvaria.base.view.SecurityLottieAnimationView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidLibraryPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun arrayJoinAndItsTypeError() {
        assertArrayEquals(arrayOf("a", "b", "c"), SystemUtils.concatArrays(arrayOf("a"), "b", "c"))
        @Suppress("UNCHECKED_CAST")
        val numbers = arrayOf(1, 2) as Array<Any>
        val error = assertThrows(IllegalArgumentException::class.java) { SystemUtils.concatArrays(numbers, "x") }
        assertEquals("Cannot store java.lang.Object in an array of java.lang.Integer", error.message)
    }

    @Test
    fun romNameFromBuildProperties() {
        // Cleared before each check and again at the end, so the name is read fresh from the
        // current Build values.
        SystemUtils.romName = null
        ShadowBuild.setManufacturer("Xiaomi")
        assertTrue(SystemUtils.isRom("XIAOMI"))
        SystemUtils.romName = null
        // DISPLAY is a static final field with no ShadowBuild setter used here, so it is written
        // by reflection.
        ReflectionHelpers.setStaticField(Build::class.java, "DISPLAY", "Flyme 9.2")
        assertTrue(SystemUtils.isRom("FLYME"))
        assertFalse(SystemUtils.isRom("XIAOMI"))
        SystemUtils.romName = null
    }

    @Test
    fun yearMonthText() {
        // Only the year and month are set; the day and time of day come from the current clock and
        // do not affect the text.
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15) }.timeInMillis
        assertEquals("2024\u5e743\u6708", SystemUtils.formatYearMonth(time))
    }

    @Test
    fun settingEntryEqualityAndHash() {
        val one = SettingEntry("volume", "5")
        val same = SettingEntry("volume", "5")
        assertEquals(one, same)
        assertEquals(one.hashCode(), same.hashCode())
        // Changing level alone breaks equality, so level is part of equals.
        same.level = 2
        assertNotEquals(one, same)
        assertNotEquals(one, SettingEntry("volume", "6"))
    }

    @Test
    fun gestureNavigationFromSecureSetting() {
        assertFalse(GestureNavigationChecker().isGestureNavigation(app))
        Settings.Secure.putInt(app.contentResolver, "navigation_gesture_on", 1)
        assertTrue(GestureNavigationChecker().isGestureNavigation(app))
    }

    @Test
    fun imagePutIntoView() {
        val file = File(app.cacheDir, "pic.png")
        // Writes a 3 by 2 PNG that the loader is then asked to scale to 6 by 4.
        file.outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shaped = mutableListOf<Bitmap>()
        val view = ImageView(app)
        ImageLoadHelper.loadImage(view) {
            it.source(file).size(6, 4).addTransformation(object : Transformation {
                // Records each bitmap it receives, so the test can check that the drawable shows
                // exactly the transformed bitmap.
                override fun transform(bitmap: Bitmap) = bitmap.also { b -> shaped += b }
            })
        }
        val shown = (view.drawable as BitmapDrawable).bitmap
        // Asserting right after the call shows the load completed synchronously.
        assertSame(shaped.single(), shown)
        assertEquals(6, shown.width)

        val error = ColorDrawable(Color.RED)
        // A source that is not an image ends on the error drawable, not on the placeholder.
        ImageLoadHelper.loadImage(view) { it.placeholder(ColorDrawable(Color.GRAY)).source("not an image").error(error) }
        assertSame(error, view.drawable)
    }

    @Test
    fun lottieWrapperPlaysCancelsAndReportsToListenerOnSdk35() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SecurityLottieAnimationView(activity).also(activity::setContentView)
        val events = mutableListOf<String>()
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { events += "start" }
            override fun onAnimationCancel(animation: Animator) { events += "cancel" }
        })
        // A minimal composition: 30 frames per second, frames 0 to 30, 10 by 10, no layers.
        val json = """{"v":"5.5.0","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}"""
        view.setComposition(LottieCompositionFactory.fromJsonStringSync(json, null).value!!)
        view.playAnimation()
        assertTrue(view.isAnimating)
        view.cancelAnimation()
        assertFalse(view.isAnimating)
        // The listener gets exactly one start and one cancel event.
        assertEquals(listOf("start", "cancel"), events)
    }
}
