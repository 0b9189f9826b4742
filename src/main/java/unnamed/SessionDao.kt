package unnamed

/** The chat_session DAO under the name the view model gives it. */
typealias SessionDao = ChatSessionDao
