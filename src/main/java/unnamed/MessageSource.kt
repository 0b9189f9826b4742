package unnamed

/**
 * Extends BaseMessage with two config getters that every implementation must supply.
 */
interface MessageSource : BaseMessage {

    fun getImageConfig(): ClassId
    fun getRequestConfig(): MethodName

}
