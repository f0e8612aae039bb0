/*
 * Holds one shared ResumeToken, made from the string RESUME_TOKEN, as a static field for Java
 * callers.
 */
package unnamed

object ResumeTokenHolder {
    @JvmField
    val token: ResumeToken = ResumeToken("RESUME_TOKEN")
}
