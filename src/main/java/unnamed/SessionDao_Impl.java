/*
 * Stores and reads chat messages in the chat_message table through Room. Writes go through one of
 * two entity adapters or through shared statements, and each write runs in its own transaction.
 * Reads go through one helper that maps each row back to a ChatMessage, with the data column
 * converted between JSON and ChatMessageData by the converter field. The column order in
 * bindMessage matches the column lists of both the insert query and the update query.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over the chat_message table, in the form Room generates (ChatMessageDao). The data column
 * holds the JSON of the ChatMessageData.
 */
public final class SessionDao_Impl implements ChatMessageDao {
   public final RoomDatabase database;

   /**
    * One converter serves both directions: bindMessage writes through it and query reads through
    * it, so a data value it cannot parse comes back as null.
    */
   public final SessionConverter converter = new SessionConverter();

   public final EntityInsertionAdapter<ChatMessage> insertionAdapter;

   public final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

   public final SharedSQLiteStatement clearSessionStatement;

   public final SharedSQLiteStatement deleteFromStatement;

   public final SharedSQLiteStatement deleteMessageStatement;

   public final SharedSQLiteStatement readSessionStatement;

   public SessionDao_Impl(final RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<ChatMessage>(database) {
         @Override
         public String createQuery() {
            // With OR REPLACE, a row that clashes with an existing one on a unique key replaces
            // that row instead of failing the insert.
            return "INSERT OR REPLACE INTO `chat_message` (`unique_id`,`msg_id`,`session_id`,`to_mid`,`time`,`status`,`data`,`unread`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final ChatMessage entity) {
            bindMessage(statement, entity);
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(database) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `chat_message` SET `unique_id` = ?,`msg_id` = ?,`session_id` = ?,`to_mid` = ?,`time` = ?,`status` = ?,`data` = ?,`unread` = ? WHERE `unique_id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final ChatMessage entity) {
            bindMessage(statement, entity);
            // Parameters 1 to 8 set every column and parameter 9 is the WHERE key, so a message
            // updates the row that holds its own unique_id; OR ABORT makes a constraint clash fail
            // the statement.
            statement.bindString(9, entity.getUniqueId());
         }
      };
      this.clearSessionStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM chat_message WHERE session_id=?";
         }
      };
      this.deleteFromStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM chat_message WHERE session_id=? AND msg_id>=?";
         }
      };
      this.deleteMessageStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM chat_message WHERE msg_id=?";
         }
      };
      this.readSessionStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Only rows still marked unread change, so the count that updateCache returns is the
            // number of messages cleared, or 0 if the session had none.
            return "UPDATE chat_message SET unread=0 WHERE unread > 0 AND session_id=?";
         }
      };
   }

   /**
    * Binds parameters 1 to 8 in the column order of both queries above; a null data object becomes
    * a null string in the converter and is stored as SQL NULL.
    */
   private void bindMessage(final SupportSQLiteStatement statement, final ChatMessage entity) {
      statement.bindString(1, entity.getUniqueId());
      statement.bindLong(2, entity.getMsgId());
      statement.bindLong(3, entity.getSessionId());
      statement.bindLong(4, entity.getToMid());
      statement.bindLong(5, entity.getSendTime());
      statement.bindLong(6, entity.getStatus());
      final String _tmp = converter.fromChatMessageData(entity.getData());
      if (_tmp == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, _tmp);
      }
      statement.bindLong(8, entity.getUnread());
   }

   /**
    * Room is given no converters to supply, because this class builds its own SessionConverter.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insert(final ChatMessage message) {
      // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
      // insert that throws is rolled back.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         insertionAdapter.insert(message);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public void insertAll(final List<ChatMessage> messages) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         // All messages go into one transaction, so a failure partway through leaves none of them
         // written.
         insertionAdapter.insert(messages);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public int update(final ChatMessage message) {
      database.assertNotSuspendingTransaction();
      int _total = 0;
      database.beginTransaction();
      try {
         // handle returns the number of rows changed, which is 0 when no row has this unique_id.
         _total += updateAdapter.handle(message);
         database.setTransactionSuccessful();
         return _total;
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Binds args as longs from parameter 1 upward, runs the shared DELETE or UPDATE in a
    * transaction and returns the affected row count. The statement is released in finally, so the
    * shared instance can be acquired again even after a failure.
    */
   private int execute(final SharedSQLiteStatement shared, final long... args) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = shared.acquire();
      for (int i = 0; i < args.length; i++) {
         _stmt.bindLong(i + 1, args[i]);
      }
      database.beginTransaction();
      try {
         final int _result = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
         return _result;
      } finally {
         database.endTransaction();
         shared.release(_stmt);
      }
   }

   @Override
   public int clearSession(final long sessionId) {
      return execute(clearSessionStatement, sessionId);
   }

   @Override
   public int deleteFrom(final long sessionId, final long msgId) {
      // Deletes msgId and every later message of the session: for msgId 50, rows with msg_id 50,
      // 51 and higher are removed, and 49 stays.
      return execute(deleteFromStatement, sessionId, msgId);
   }

   @Override
   public int deleteMessage(final long msgId) {
      return execute(deleteMessageStatement, msgId);
   }

   @Override
   public int updateCache(final long sessionId) {
      return execute(readSessionStatement, sessionId);
   }

   /**
    * Reads the columns by name, so the column order of SELECT * does not matter, and builds one
    * ChatMessage per row; the cursor and the query are released in finally even if mapping throws.
    */
   private List<ChatMessage> query(final String sql, final long... args) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
      for (int i = 0; i < args.length; i++) {
         _statement.bindLong(i + 1, args[i]);
      }
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         final int _cUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
         final int _cMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
         final int _cSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
         final int _cToMid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_mid");
         final int _cTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         final int _cStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         final int _cData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
         final int _cUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
         final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            // A NULL data column stays null, and the converter also yields null for empty or
            // unreadable JSON.
            final String _tmp = _cursor.isNull(_cData) ? null : _cursor.getString(_cData);
            _result.add(new ChatMessage(_cursor.getString(_cUniqueId), _cursor.getLong(_cMsgId),
                  _cursor.getLong(_cSessionId), _cursor.getLong(_cToMid), _cursor.getLong(_cTime),
                  _cursor.getInt(_cStatus), converter.toChatMessageData(_tmp), 0,
                  _cursor.getInt(_cUnread)));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns null for an empty list, which is how the single-row finders report that nothing
    * matched.
    */
   private static ChatMessage first(final List<ChatMessage> list) {
      return list.isEmpty() ? null : list.get(0);
   }

   @Override
   public ChatMessage findMessage(final long sessionId, final long msgId) {
      return first(query("SELECT * FROM chat_message WHERE session_id=? AND msg_id=? LIMIT 1", sessionId, msgId));
   }

   @Override
   public ChatMessage findById(final long msgId) {
      return first(query("SELECT * FROM chat_message WHERE msg_id=? LIMIT 1", msgId));
   }

   @Override
   public ChatMessage findLastMessage(final long sessionId) {
      return first(query("SELECT * FROM chat_message WHERE session_id=? ORDER BY msg_id DESC LIMIT 1", sessionId));
   }

   @Override
   public List<ChatMessage> getMessageList(final long sessionId, final int limit, final int offset) {
      // Newest first by msg_id: a limit of 20 with an offset of 40 returns the session's 41st to
      // 60th newest messages.
      return query("SELECT * FROM chat_message WHERE session_id=? ORDER BY msg_id DESC LIMIT ? OFFSET ?", sessionId, limit, offset);
   }

   /**
    * Returns which of msgIds are already stored for the session. The query gets one placeholder
    * per id: for ids [5, 7] it reads IN (?,?), with the session at parameter 1, 5 at 2 and 7 at 3.
    * The result holds only the ids found, in the cursor's row order, which need not match the
    * order of msgIds.
    */
   @Override
   public List<Long> findExistingMsgIds(final long sessionId, final List<Long> msgIds) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT msg_id FROM chat_message WHERE session_id=? AND msg_id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, msgIds.size());
      _stringBuilder.append(")");
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + msgIds.size());
      _statement.bindLong(1, sessionId);
      int _argIndex = 2;
      for (long _item : msgIds) {
         _statement.bindLong(_argIndex, _item);
         _argIndex++;
      }
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
