/*
 * A single shared instance hands out channel configs. Each getChannelConfig call reads the channel
 * from the manifest again and wraps it in a new ChannelConfig.
 */
package unnamed

import com.lorvaria.base.CommonApp

/** The app's channel config. */
class ChannelManager private constructor() {
    class ChannelConfig(private val channel: String) {
        fun getChannel() = channel
    }

    fun getChannelConfig() = ChannelConfig(CommonApp.getInstance().channel)

    companion object {
        private val instance = ChannelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
