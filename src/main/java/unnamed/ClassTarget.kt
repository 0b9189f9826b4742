/*
 * Pairs a Kotlin declaration container with the Java Class it belongs to, read through
 * targetClass.
 */
package unnamed

import kotlin.reflect.KDeclarationContainer

interface ClassTarget : KDeclarationContainer {
    val targetClass: Class<*>
        /**
         * 获取对应的类对象。
         *
         * @return 对应的类对象。
         */
        get
}
