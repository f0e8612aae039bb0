package unnamed

/** Hidden-string helper: hands back what it is given (see [ej]). */
object StringHelper {
    @JvmStatic
    fun decode(value: String): String = ej.oO0O0OoO(value)

    @JvmStatic
    fun decrypt(value: String): String = ej.oO0O0OoO(value)
}
