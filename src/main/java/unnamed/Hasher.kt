package unnamed

import com.google.common.hash.Hashing

object Hasher {
    /** MD5 of the text, lower-case hex. */
    @JvmStatic
    fun hash(text: String): String = Hashing.md5().hashString(text, Charsets.UTF_8).toString()
}
