/*
 * Extends BaseMessage with two getters for image and request configuration.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

interface MessageSource : BaseMessage {

    fun getImageConfig(): ClassId
    fun getRequestConfig(): MethodName

}
