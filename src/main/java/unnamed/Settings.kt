/*
 * An open base class with one shared Default instance as a nested object.
 */
package unnamed

open class Settings {
    object Default : Settings()
}
