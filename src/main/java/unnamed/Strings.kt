package unnamed

/** Hidden-string helper: hands back what it is given (see [ej]). */
object Strings {
    @JvmStatic
    fun decode(value: String): String = ej.oO0O0OoO(value)
}
