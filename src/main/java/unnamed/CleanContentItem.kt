package unnamed

/** A row of the deep clean scan list: title, icon, size text pair, check icon and whether it is checked. */
class CleanContentItem(val title: String, val icon: Int, val size: Pair<String, String>, val checkIcon: Int, val checked: Boolean)
