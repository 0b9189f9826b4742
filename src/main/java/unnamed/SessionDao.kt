package unnamed

/** The chat_message DAO under its generated name (SessionDao_Impl implements it; ChatDatabase.sessionDao). */
typealias SessionDao = ChatMessageDao
