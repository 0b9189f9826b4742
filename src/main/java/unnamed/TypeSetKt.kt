/*
 * Defines the set {GET, HEAD} and a check of whether a MsgType's code equals one of five redirect
 * codes.
 */
package unnamed

val types: Set<HttpMethod> = SetsKt2.setOfElements(HttpMethod.get, HttpMethod.head)

fun MsgType.isSpecialType(): Boolean{
    return matchesSpecialType(this)
}

fun matchesSpecialType(msgType: MsgType): Boolean {
    // Compares codes only, not whole MsgType objects.
    return msgType.code == MsgType.Companion.movedPermanently().code || msgType.code == MsgType.Companion.found().code || msgType.code == MsgType.Companion.temporaryRedirect().code || msgType.code == MsgType.Companion.permanentRedirect().code || msgType.code == MsgType.Companion.seeOther().code
}
