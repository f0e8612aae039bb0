// Stand-in for the maker's ad SDK start-up params: its builder keeps each value under the setter's name.
package com.xm.ark.adcore.core

class SceneAdParams private constructor(private val values: Map<String, Any?>) {
    operator fun get(name: String): Any? = values[name]

    fun isDebug() = values["oOoOoOO"] == true

    class Builder {
        private val values = HashMap<String, Any?>()
        private fun put(name: String, value: Any?) = apply { values[name] = value }
        fun oOoOoOO(v: Boolean) = put("oOoOoOO", v)
        fun o0oOoO0(v: Int) = put("o0oOoO0", v)
        fun oo0o0Oo0(v: String?) = put("oo0o0Oo0", v)
        fun o0O0o0(v: String?) = put("o0O0o0", v)
        fun oOooOOO(v: String?) = put("oOooOOO", v)
        fun oO0000O(v: String?) = put("oO0000O", v)
        fun oOoOo0O(v: String?) = put("oOoOo0O", v)
        fun OoooOo0(v: String?) = put("OoooOo0", v)
        fun oOoo0O(v: String?) = put("oOoo0O", v)
        fun ooOOOO0(v: String?) = put("ooOOOO0", v)
        fun oO0o0oO(v: Int) = put("oO0o0oO", v)
        fun oOo00OO(v: String?) = put("oOo00OO", v)
        fun oO0oOOo0(v: String?) = put("oO0oOOo0", v)
        fun oo0Ooo(v: String?) = put("oo0Ooo", v)
        fun oo00OOO(v: String?) = put("oo00OOO", v)
        fun o0Oo0(v: String?) = put("o0Oo0", v)
        fun ooOOOOoo(v: String?) = put("ooOOOOoo", v)
        fun ooO0o(v: String?) = put("ooO0o", v)
        fun O00O00OO(v: () -> org.json.JSONObject) = put("O00O00OO", v)
        fun oo00o00O(v: Boolean) = put("oo00o00O", v)
        fun oo0O00OO(v: String?) = put("oo0O00OO", v)
        fun o0oO0O0O(v: String?) = put("o0oO0O0O", v)
        fun oo0oO0(v: Class<*>) = put("oo0oO0", v)
        fun o00ooOOo(v: Boolean) = put("o00ooOOo", v)
        fun oo0O00o(v: Boolean) = put("oo0O00o", v)
        fun o0ooO(v: () -> Unit) = put("o0ooO", v)
        fun oO0O00OO(v: String?) = put("oO0O00OO", v)
        fun oOOO0oO(v: String?) = put("oOOO0oO", v)
        fun ooooOoo0(v: Int) = put("ooooOoo0", v)
        fun oo000oOo(v: (Boolean, String?) -> Unit) = put("oo000oOo", v)
        fun oOooOoo0(v: List<String>) = put("oOooOoo0", v)
        fun o00OOOO(v: Boolean) = put("o00OOOO", v)
        fun oOOooOO(v: Boolean) = put("oOOooOO", v)
        fun oOO00oo() = SceneAdParams(values.toMap())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
