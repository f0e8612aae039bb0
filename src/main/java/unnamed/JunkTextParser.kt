package unnamed

object JunkTextParser {
    private val number = Regex("\\d+(\\.\\d+)?")

    /** The size number in a junk text ("12.3MB" gives "12.3"); empty when there is none. */
    fun extractSize(text: String) = number.find(text)?.value ?: ""
}
