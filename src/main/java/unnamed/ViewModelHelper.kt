/*
 * Returns the owner's ViewModel of the given class, created on first request, through
 * ViewModelProvider.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelHelper {
    fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T = ViewModelProvider(owner)[cls]
}
