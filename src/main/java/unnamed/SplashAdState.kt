package unnamed

/** Whether the splash ad is on screen. */
class SplashAdState private constructor() {
    @Volatile
    var showing = false

    fun isShowing() = showing

    companion object {
        private val instance = SplashAdState()

        @JvmStatic
        fun getInstance() = instance
    }
}
