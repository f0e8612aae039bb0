package unnamed

/** A row of the deep clean result list; [bytes] is what it adds to the total while [checked]. */
class JunkItem(val title: String, val icon: Int, val size: Pair<String, String>, val bytes: Long, val checkIcon: Int, var checked: Boolean)
