/*
 * Declares insert, delete and update calls on chat_session rows, together with queries for session
 * lists, unread counts and a maximum sync ID; most of these take a selfId or a sessionId. The
 * three default methods, update, setTopped and updateActiveState, add no logic. They pass their
 * arguments unchanged to updateSession, updateTopStatus and updateActiveSessions respectively.
 */
package unnamed;

import java.util.List;

/**
 * DAO of the chat_session table (ChatSessionDaoImpl is its generated implementation).
 */
public interface ChatSessionDao {
   void insertSession(ChatSession data);

   void deleteSession(ChatSession data);

   void updateSession(ChatSession data);

   default void update(ChatSession data) {
      updateSession(data);
   }

   int clearReadMessages(long selfId);

   int updateTopStatus(long sessionId, int isTop, long topStatus);

   default int setTopped(long sessionId, int isTop, long topStatus) {
      return updateTopStatus(sessionId, isTop, topStatus);
   }

   int clearTopFlags();

   int updateRelationship(long selfId, long otherMid, long otherMainId);

   int switchArchive(long otherMid, long activeSessionId);

   List<ChatSession> listNormalSessions(long selfId, int limit, int offset);

   List<ChatSession> listLittlePhoneSessions(long selfId, int limit, int offset);

   int updateActiveSessions(int activeStatus, List<Long> activeSessionIdList);

   default int updateActiveState(int activeStatus, List<Long> activeSessionIdList) {
      return updateActiveSessions(activeStatus, activeSessionIdList);
   }

   int updateLockCount(List<Long> activeSessionIdList);

   ChatSession getSessionByMid(long selfId, long otherId, int type);

   /**
    * Returns a boxed Long, so a null result is possible and callers must check before unboxing.
    */
   Long getMaxSyncMsgId(long selfId);

   /**
    * Also boxed, unlike the int-returning unread counts below, so this result may be null and
    * needs the same check.
    */
   Integer getUnreadCount(long sessionId);

   int getUnreadNormalCount(long selfId);

   int getUnreadLittlePhoneCount(long selfId);

   List<ChatSession> listLittlePhoneUnderMain(long selfId);

   ChatSession getSession(long sessionId);
}
