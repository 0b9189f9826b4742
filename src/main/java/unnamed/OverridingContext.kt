/*
 * Supplies an OverridingUtil and a TypeCheckerProvider; the companion holds one shared
 * DefaultTypeChecker built from TypeCheckerProvider.Default.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

interface OverridingContext : OverridingHost {
    fun overridingUtil(): OverridingUtil
    fun createTypeChecker(): TypeCheckerProvider

    companion object {
        val defaultChecker = DefaultTypeChecker(TypeCheckerProvider.Default)
    }
}
