package unnamed

/**
 * A request to spend favour points on a character, parsed from a chat card or link
 * (ChatExpAddLauncher.parseRequest): the character's user id, the session, the character and where
 * the request came from.
 */
data class ChatExpAddRequest(
    val charMid: Long,
    val sessionId: Long,
    val characterId: Long,
    val pageFrom: String,
) {
    val userId: Long get() = charMid
    val roleId: Long get() = characterId
    val source: String get() = pageFrom

    fun isValid(): Boolean = charMid > 0 && characterId > 0
}
