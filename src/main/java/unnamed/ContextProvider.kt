package unnamed

/** Second name of [AppContextProvider]. */
object ContextProvider {
    @JvmStatic
    fun getInstance() = AppContextProvider
}
