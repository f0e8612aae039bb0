/*
 * Fixes the overriding utility to OverridingUtil.DEFAULT and takes settings from the constructor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

class TypeContextImpl(override val settings: Settings) : TypeContext {
    override val overridingUtil: OverridingUtil = OverridingUtil.DEFAULT
}
