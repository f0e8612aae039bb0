/*
 * Leaves to subclasses one check, given a context, of gesture navigation.
 */
package unnamed

import android.content.Context

abstract class NavigationChecker {
    abstract fun isGestureNavigation(context: Context): Boolean
}
