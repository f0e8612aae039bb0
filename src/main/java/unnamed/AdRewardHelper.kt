package unnamed

/** Holds on the reward count-down while an ad plays over it. */
object AdRewardHelper {
    var holds = 0
        private set

    @JvmStatic
    fun acquire() {
        holds++
    }

    @JvmStatic
    fun release() {
        if (holds > 0) holds--
    }
}
