/*
 * Keeps mutable state as public JVM fields: three nullable Unit callbacks, two timestamps, a retry
 * counter and an enabled flag. Nothing here assigns them after their defaults, so callers write
 * the fields directly. The companion getters let Java code read each field from a given instance.
 */
package unnamed


class ConfigHolder {
    /**
     * JvmField exposes this as a bare field with no getter or setter.
     */
    @JvmField
    var firstListener: Callback<Unit>? = null

    @JvmField
    var secondListener: Callback<Unit>? = null

    @JvmField
    var lastUpdateTime = 0L

    @JvmField
    var startTime: Long = 0L

    @JvmField
    var retryCount = 0

    @JvmField
    var thirdListener: Callback<Unit>? = null

    @JvmField
    var enabled = false

    /**
     * Throws NullPointerException for any message, including null.
     */
    fun deliver(message: String?) {
        throw NullPointerException()
    }

    // Static accessors for the fields above
    companion object {
        @JvmStatic
        fun getRetryCount(holder: ConfigHolder): Int {
            val retryCount = holder.retryCount
            return retryCount
        }

        @JvmStatic
        fun getFirstListener(holder: ConfigHolder): Callback<Unit>? {
            val firstListener = holder.firstListener
            return firstListener
        }

        @JvmStatic
        fun isEnabled(holder: ConfigHolder): Boolean {
            val enabled = holder.enabled
            return enabled
        }

        @JvmStatic
        fun getSecondListener(holder: ConfigHolder): Callback<Unit>? {
            val secondListener = holder.secondListener
            return secondListener
        }

        @JvmStatic
        fun getLastUpdateTime(holder: ConfigHolder): Long {
            val lastUpdateTime = holder.lastUpdateTime
            return lastUpdateTime
        }

        @JvmStatic
        fun getStartTime(holder: ConfigHolder): Long {
            val startTime = holder.startTime
            return startTime
        }

        @JvmStatic
        fun getThirdListener(holder: ConfigHolder): Callback<Unit>? {
            val thirdListener = holder.thirdListener
            return thirdListener
        }

        @JvmStatic
        fun sendMessage(holder: ConfigHolder, message: String?) {
            // Inherits deliver's behaviour, so this call throws as well.
            holder.deliver(message)
        }
    }
}
