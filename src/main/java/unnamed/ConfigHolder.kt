package unnamed

import android.os.Build

class ConfigHolder {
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

    fun deliver(message: String?) {
        throw NullPointerException()
    }

    // Static accessors for the fields above
    companion object {
        @JvmStatic
        fun getRetryCount(holder: ConfigHolder): Int {
            val retryCount = holder.retryCount
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return retryCount
        }

        @JvmStatic
        fun getFirstListener(holder: ConfigHolder): Callback<Unit>? {
            val firstListener = holder.firstListener
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return firstListener
        }

        @JvmStatic
        fun isEnabled(holder: ConfigHolder): Boolean {
            val enabled = holder.enabled
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return enabled
        }

        @JvmStatic
        fun getSecondListener(holder: ConfigHolder): Callback<Unit>? {
            val secondListener = holder.secondListener
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return secondListener
        }

        @JvmStatic
        fun getLastUpdateTime(holder: ConfigHolder): Long {
            val lastUpdateTime = holder.lastUpdateTime
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return lastUpdateTime
        }

        @JvmStatic
        fun getStartTime(holder: ConfigHolder): Long {
            val startTime = holder.startTime
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return startTime
        }

        @JvmStatic
        fun getThirdListener(holder: ConfigHolder): Callback<Unit>? {
            val thirdListener = holder.thirdListener
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return thirdListener
        }

        @JvmStatic
        fun sendMessage(holder: ConfigHolder, message: String?) {
            holder.deliver(message)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }
}
