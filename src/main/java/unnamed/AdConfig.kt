/*
 * An immutable map of named settings built step by step. Each Builder setter stores its value
 * under a fixed key and returns the builder for chaining, and build copies the collected map. get
 * returns null for a key that was never set.
 */
package unnamed

/** The config [AppLauncher.createAdConfig] builds: each value under its setter's name without "set". */
class AdConfig private constructor(private val values: Map<String, Any?>) {
    /**
     * Values come back as Any?, so the reader casts them to the type its setter took.
     */
    operator fun get(name: String): Any? = values[name]

    class Builder {
        private val values = HashMap<String, Any?>()
        /**
         * Calling the same setter twice keeps only the last value.
         */
        private fun put(name: String, value: Any?) = apply { values[name] = value }
        fun setTitle(v: String) = put("title", v)
        fun setEnabled(v: Boolean) = put("enabled", v)
        fun setType(v: Int) = put("type", v)
        fun setUrl(v: String) = put("url", v)
        fun setImageUrl(v: String) = put("imageUrl", v)
        fun setDescription(v: String) = put("description", v)
        fun setTag(v: String) = put("tag", v)
        fun setName(v: String) = put("name", v)
        fun setNormalText(v: String) = put("normalText", v)
        fun setSelectedText(v: String) = put("selectedText", v)
        fun setHint(v: String) = put("hint", v)
        fun setSubtitle(v: String) = put("subtitle", v)
        fun setIconRes(v: Int) = put("iconRes", v)
        fun setTargetClass(v: Class<*>) = put("targetClass", v)
        fun setFallbackClass(v: Class<*>) = put("fallbackClass", v)
        fun setFlag(v: Boolean) = put("flag", v)
        fun setVisible(v: Boolean) = put("visible", v)
        fun setExtra1(v: String) = put("extra1", v)
        fun setExtra2(v: String) = put("extra2", v)
        fun setExtra3(v: String) = put("extra3", v)
        fun setExtra4(v: String) = put("extra4", v)
        fun setExtra5(v: String) = put("extra5", v)
        fun setExtra6(v: String) = put("extra6", v)
        fun setExtra7(v: String) = put("extra7", v)
        fun setExtra8(v: String) = put("extra8", v)
        fun setExtra9(v: String) = put("extra9", v)
        fun setExtra10(v: String) = put("extra10", v)
        fun setExtra11(v: String) = put("extra11", v)
        /**
         * toMap copies the map, so later setter calls on the builder do not change a config
         * already built.
         */
        fun build() = AdConfig(values.toMap())
    }
}
