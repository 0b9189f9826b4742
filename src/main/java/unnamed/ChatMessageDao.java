package unnamed;

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage;

import java.util.List;

/**
 * DAO of the chat_message table (SessionDao_Impl is its implementation).
 */
public interface ChatMessageDao {
   /** Insert or replace on unique_id. */
   void insert(ChatMessage message);

   void insertAll(List<ChatMessage> messages);

   default void insertMessages(List<ChatMessage> messages) {
      insertAll(messages);
   }

   int update(ChatMessage message);

   default int updateMessage(ChatMessage message) {
      return update(message);
   }

   ChatMessage findMessage(long sessionId, long msgId);

   default ChatMessage getMessage(long sessionId, long msgId) {
      return findMessage(sessionId, msgId);
   }

   ChatMessage findById(long msgId);

   ChatMessage findLastMessage(long sessionId);

   /** Newest first: limit rows after skipping offset. */
   List<ChatMessage> getMessageList(long sessionId, int limit, int offset);

   List<Long> findExistingMsgIds(long sessionId, List<Long> msgIds);

   int clearSession(long sessionId);

   /** Deletes the message msgId of the session and every later one. */
   int deleteFrom(long sessionId, long msgId);

   int deleteMessage(long msgId);

   /** Marks the messages of the session read. */
   int updateCache(long sessionId);
}
