/*
 * Holds a home tool entry's title and route behind plain getters.
 */
package unnamed

data class HomeToolItem(private val title: String, private val route: String) {
    fun getTitle() = title
    fun getRoute() = route
}
