/*
 * Extends BaseTypeContext with overriding rules and settings.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

interface TypeContext : BaseTypeContext {
    val overridingUtil: OverridingUtil

    val settings: Settings

    companion object {
        /**
         * Created once with the companion and shared by every caller.
         */
        val defaultImpl = TypeContextImpl(Settings.Default)
    }
}
