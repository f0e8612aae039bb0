/*
 * Turns the Activity Result permission API into an Rx Observable; nothing runs until subscription,
 * and a one-off launcher is registered only when a permission is missing.
 */
package unnamed

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable

/** Requests permissions: one result per permission, granted or not, then complete. Asks the system only for the missing ones. */
class PermissionRequester(private val fragment: Fragment) {

    fun request(vararg permissions: String): Observable<PermissionResult> = Observable.create { emitter ->
        val activity = fragment.requireActivity()
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        // A permission counts as granted when it was already held or the system answered true: a
        // held CAMERA and a denied LOCATION emit true, then false.
        val finish = { answers: Map<String, Boolean> ->
            permissions.forEach { emitter.onNext(PermissionResult(it, it !in missing || answers[it] == true)) }
            emitter.onComplete()
        }
        if (missing.isEmpty()) {
            finish(emptyMap())
        } else {
            // Registered with no lifecycle owner, so it must unregister itself; the nullable var
            // lets the callback reach it.
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "PermissionRequester#" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
            ) {
                launcher?.unregister()
                finish(it)
            }
            launcher.launch(missing.toTypedArray())
        }
    }
}
