package unnamed

object ArrayUtils {
    /** The comma-separated items of the text; none for an empty text. */
    @JvmStatic
    fun toList(text: String): List<String> = text.split(',').filter { it.isNotEmpty() }
}
