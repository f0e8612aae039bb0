package unnamed

/** The VIP web page's base URL (the channel is appended); set by the system property "vip.page.url". */
object VipPageUrl {
    fun getBaseUrl(): String = System.getProperty("vip.page.url", "http://localhost/vip?channel=")
}
