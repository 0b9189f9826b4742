/*
 * A binary version type with a fixed 1.0.3 instance and an instance with no numbers used as the
 * invalid value.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class JvmVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        @JvmField
        val INSTANCE = JvmVersion(1, 0, 3)

        @JvmField
        val INVALID_VERSION = JvmVersion()
    }
}
