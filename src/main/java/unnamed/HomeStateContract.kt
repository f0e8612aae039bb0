/*
 * Declares a nested listener whose single callback receives an integer state.
 */
package unnamed

interface HomeStateContract {
    interface Listener {
        fun onStateChanged(state: Int)
    }
}
