/*
 * A named token whose string form is just its name.
 */
package unnamed

class ResumeToken(val name: String) {
    override fun toString() = name
}
