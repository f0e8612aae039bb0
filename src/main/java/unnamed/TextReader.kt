package unnamed

import android.content.Context
import java.io.IOException

object TextReader {
    /** An asset's text; a missing asset reads as empty text. */
    fun readText(context: Context, name: String): String = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        ""
    }
}
