package unnamed

/** Stands where the shipped program decoded a hidden string: hands back what it is given. */
object ej {
    @JvmStatic
    fun oO0O0OoO(value: String): String = value
}
