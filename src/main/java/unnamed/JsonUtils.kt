package unnamed

import org.json.JSONObject

object JsonUtils {
    /** The app config delivered at start-up as the JSON the ad SDK reads; empty before it arrives. */
    @JvmStatic
    fun buildJson(config: com.alibaba.fastjson.JSONObject?): JSONObject = JSONObject(config?.toJSONString() ?: "{}")
}
