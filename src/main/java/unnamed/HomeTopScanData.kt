package unnamed

/** Home header state: 1 scanning (junk text with the size so far), 2 junk waiting (size as title pair), 3 clean done. */
class HomeTopScanData(
    private val state: Int,
    private val junkText: String = "",
    private val titlePair: Pair<String, String>? = null
) {
    fun getState() = state
    fun getJunkText() = junkText
    fun getTitlePair() = titlePair
}
