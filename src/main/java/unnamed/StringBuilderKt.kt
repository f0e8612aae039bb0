/*
 * Appends each given string in order and returns the same builder, so calls can be chained.
 */
package unnamed

fun StringBuilder.appendAll(vararg value: String) = this.apply { value.forEach { append(it) } }
