package unnamed

/** Ad network config: the bidding mode and Kuaishou app key, from the settings "adn.json_bidding" and "adn.app_key". */
object ConfigManager {
    @JvmStatic
    fun getAdnConfig() = AdnConfig

    object AdnConfig {
        fun useJsonBidding() = java.lang.Boolean.getBoolean("adn.json_bidding")

        fun getAppKey(): String = System.getProperty("adn.app_key", "")
    }
}
