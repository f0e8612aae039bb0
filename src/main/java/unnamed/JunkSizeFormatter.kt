/*
 * Formats a junk byte count as a number and unit pair through FileSizeUtils.sizeLabel.
 */
package unnamed

object JunkSizeFormatter {
    fun formatSize(bytes: Long): Pair<String, String> = FileSizeUtils.sizeLabel(bytes)
}
