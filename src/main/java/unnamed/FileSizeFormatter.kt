/*
 * Formats a byte count as a number and unit pair through FileSizeUtils.sizeLabel.
 */
package unnamed

object FileSizeFormatter {
    fun format(bytes: Long): Pair<String, String> = FileSizeUtils.sizeLabel(bytes)
}
