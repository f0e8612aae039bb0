package unnamed

object ValueChecker {
    /** True when no value was delivered, or it is the expected one. */
    fun check(value: String?, expected: String): Boolean = value.isNullOrEmpty() || value == expected
}
