/*
 * Holds a home feature entry's title, icon resource and route behind plain getters.
 */
package unnamed

data class HomeFeatureItem(private val title: String, private val iconRes: Int, private val route: String) {
    fun getTitle() = title
    fun getIconRes() = iconRes
    fun getRoute() = route
}
