/*
 * Maps ChatSession objects to rows of the chat_session table and back. Every write runs inside a
 * database transaction, and every read goes through a pooled query that is released in a finally
 * block. The insert and update adapters bind fifteen columns in one fixed order, and each
 * row-mapping reader reads those columns by name. One shared SessionConverter turns the data and
 * ext_data columns to and from strings. Bulk updates use shared statements that are defined in the
 * constructor and reused through acquire and release, while the two id-list updates build their
 * SQL on each call with one placeholder per id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData;
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatSessionDaoImpl implements ChatSessionDao {
   /**
    * Every method calls assertNotSuspendingTransaction on this database before it runs, and every
    * write brackets its statement with beginTransaction and endTransaction on it.
    */
   public final RoomDatabase database;

   /**
    * Uses INSERT OR REPLACE, so inserting a session that breaks a uniqueness constraint deletes
    * the conflicting row and stores the new one instead of failing.
    */
   public final EntityInsertionAdapter<ChatSession> insertionAdapter;

   /**
    * Shared by both write adapters and by every row-reading method to turn SessionData and
    * SessionExtData into column strings and back.
    */
   public final SessionConverter converter = new SessionConverter();

   /**
    * Deletes by session_id alone; no other field of the passed session is read.
    */
   public final EntityDeletionOrUpdateAdapter<ChatSession> deletionAdapter;

   /**
    * Rewrites every column of the row whose session_id equals the session's own id; OR REPLACE
    * removes a row that conflicts on another uniqueness constraint instead of aborting.
    */
   public final EntityDeletionOrUpdateAdapter<ChatSession> updateAdapter;

   /**
    * Zeroes unread only on rows that had a positive count, so the returned update count is the
    * number of sessions that had unread messages.
    */
   public final SharedSQLiteStatement markAllReadStatement;

   public final SharedSQLiteStatement updateOtherMainIdStatement;

   public final SharedSQLiteStatement setActiveStatement;

   public final SharedSQLiteStatement updateTopStatement;

   public final SharedSQLiteStatement clearTopStatement;

   /**
    * Only builds the adapters and shared statements; no SQL runs here, because each statement
    * executes only when a DAO method calls it.
    */
   public ChatSessionDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<ChatSession>(database) {
         @Override
         public String createQuery() {
            // Fifteen placeholders, one per listed column; the bind method below must fill them in
            // exactly this order.
            return "INSERT OR REPLACE INTO `chat_session` (`session_id`,`local_id`,`type`,`other_id`,`self_id`,`sync_msg_id`,`last_msg_id`,`last_ut`,`unread`,`data`,`active_status`,`ext_data`,`top_status`,`is_top`,`other_main_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final ChatSession entity) {
            // Positions 1 to 15 follow the column order of the INSERT text; shifting one binding
            // would write every later value into the wrong column.
            statement.bindLong(1, entity.getSId());
            statement.bindLong(2, entity.getLocalId());
            statement.bindLong(3, entity.getType());
            statement.bindLong(4, entity.getOtherMid());
            statement.bindLong(5, entity.getSelfMid());
            statement.bindLong(6, entity.getSyncMsgId());
            statement.bindLong(7, entity.getLastMsgId());
            statement.bindLong(8, entity.getLastMsgUt());
            statement.bindLong(9, entity.getUnreadCount());
            // A null SessionData is bound as SQL NULL without calling the converter, and a
            // converter result of null also becomes NULL.
            final String _tmp = entity.getData() == null ? null : converter.fromSessionData(entity.getData());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _tmp);
            }
            statement.bindLong(11, entity.getActiveStatus());
            // Unlike data, ext data goes to the converter even when it is null, so the converter
            // alone decides whether a missing value is stored as NULL or as some string.
            final String _tmp_1 = converter.fromSessionExtData(entity.getExtData());
            if (_tmp_1 == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, _tmp_1);
            }
            statement.bindLong(13, entity.getTopStatus());
            statement.bindLong(14, entity.getTopFlag());
            statement.bindLong(15, entity.getOtherMainId());
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChatSession>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `chat_session` WHERE `session_id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final ChatSession entity) {
            statement.bindLong(1, entity.getSId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatSession>(database) {
         @Override
         public String createQuery() {
            return "UPDATE OR REPLACE `chat_session` SET `session_id` = ?,`local_id` = ?,`type` = ?,`other_id` = ?,`self_id` = ?,`sync_msg_id` = ?,`last_msg_id` = ?,`last_ut` = ?,`unread` = ?,`data` = ?,`active_status` = ?,`ext_data` = ?,`top_status` = ?,`is_top` = ?,`other_main_id` = ? WHERE `session_id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement,
             final ChatSession entity) {
            // The first fifteen bindings match the insert adapter, including session_id in the SET
            // list, so the key is written back with its own value.
            statement.bindLong(1, entity.getSId());
            statement.bindLong(2, entity.getLocalId());
            statement.bindLong(3, entity.getType());
            statement.bindLong(4, entity.getOtherMid());
            statement.bindLong(5, entity.getSelfMid());
            statement.bindLong(6, entity.getSyncMsgId());
            statement.bindLong(7, entity.getLastMsgId());
            statement.bindLong(8, entity.getLastMsgUt());
            statement.bindLong(9, entity.getUnreadCount());
            final String _tmp = entity.getData() == null ? null : converter.fromSessionData(entity.getData());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _tmp);
            }
            statement.bindLong(11, entity.getActiveStatus());
            final String _tmp_1 = converter.fromSessionExtData(entity.getExtData());
            if (_tmp_1 == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, _tmp_1);
            }
            statement.bindLong(13, entity.getTopStatus());
            statement.bindLong(14, entity.getTopFlag());
            statement.bindLong(15, entity.getOtherMainId());
            // Binding 16 fills the WHERE clause; for id 42 the statement ends WHERE session_id =
            // 42, and if no row has that id nothing changes and no error is raised.
            statement.bindLong(16, entity.getSId());
         }
      };
      this.markAllReadStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Limited to rows with the given self_id; rows already at zero are left alone and do
            // not count toward the result.
            final String _query = "UPDATE chat_session SET unread=0  WHERE unread > 0 AND self_id=?";
            return _query;
         }
      };
      this.updateOtherMainIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Writes other_main_id only on type 256 rows of one self_id and other_id pair;
            // listLittlePhoneUnderMain returns such rows once this value is positive.
            final String _query = "UPDATE chat_session SET other_main_id=? WHERE self_id=? AND type=256 AND other_id=?";
            return _query;
         }
      };
      this.setActiveStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Example: sessions 10, 11 and 12 share other_id 7; with arguments 11 and 7, row 11
            // gets 1 and rows 10 and 12 get 0, and the update count is 3 because every row with
            // that other_id is rewritten.
            final String _query = "UPDATE chat_session SET active_status = CASE WHEN session_id = ? THEN 1 ELSE 0 END WHERE other_id = ?";
            return _query;
         }
      };
      this.updateTopStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            final String _query = "UPDATE chat_session SET is_top = ?, top_status = ? WHERE session_id = ? ";
            return _query;
         }
      };
      this.clearTopStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Applies to every row with a positive session_id regardless of self_id; rows with a
            // zero or negative id keep their top values.
            final String _query = "UPDATE chat_session SET is_top =0, top_status = 0 WHERE session_id > 0";
            return _query;
         }
      };
   }

   /**
    * Returns an empty list; the one converter this class uses is created directly as a field.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insertSession(final ChatSession data) {
      // The insert runs in its own transaction, and setTransactionSuccessful is reached only if
      // insert returns normally, so endTransaction in finally commits on success and rolls back
      // when an exception escapes.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         insertionAdapter.insert(data);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public void deleteSession(final ChatSession data) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         // handle returns the number of rows removed, but that count is dropped here; a session
         // with no matching row deletes nothing and raises no error.
         deletionAdapter.handle(data);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public void updateSession(final ChatSession data) {
      // Same transaction pattern as insertSession; updating a session whose id has no row changes
      // nothing.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         updateAdapter.handle(data);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   @Override
   public int clearReadMessages(final long selfId) {
      database.assertNotSuspendingTransaction();
      // The shared statement is acquired before the transaction and released in finally after
      // endTransaction, so it returns for reuse even when execution throws.
      final SupportSQLiteStatement _stmt = markAllReadStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, selfId);
      database.beginTransaction();
      int _total;
      try {
         // executeUpdateDelete returns the number of rows changed, which becomes the method's
         // result.
         _total = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         markAllReadStatement.release(_stmt);
      }
      return _total;
   }

   @Override
   public int updateTopStatus(final long sessionId, final int isTop, final long topStatus) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateTopStatement.acquire();
      int _argIndex = 1;
      // Binding order follows the SQL text, not the parameter list: isTop fills is_top, topStatus
      // fills top_status and sessionId fills the WHERE clause, so swapping arguments would write
      // values into the wrong columns.
      _stmt.bindLong(_argIndex, isTop);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, topStatus);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, sessionId);
      database.beginTransaction();
      int _total;
      try {
         _total = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         updateTopStatement.release(_stmt);
      }
      // Returns 0 when no row has the given session_id.
      return _total;
   }

   /**
    * Clears both top columns on every session with a positive id, across all self_id values, and
    * returns how many rows were rewritten, including rows that were already 0.
    */
   @Override
   public int clearTopFlags() {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = clearTopStatement.acquire();
      database.beginTransaction();
      int _total;
      try {
         _total = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         clearTopStatement.release(_stmt);
      }
      return _total;
   }

   /**
    * Binds otherMainId first, then selfId and otherMid, to match the order of the placeholders in
    * the SQL; rows whose type is not 256 are never changed.
    */
   @Override
   public int updateRelationship(final long selfId, final long otherMid, final long otherMainId) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateOtherMainIdStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, otherMainId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, selfId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, otherMid);
      database.beginTransaction();
      int _total;
      try {
         _total = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         updateOtherMainIdStatement.release(_stmt);
      }
      return _total;
   }

   /**
    * Chooses the active session among those sharing otherMid; if activeSessionId is not one of
    * them, the CASE never matches and every matching row becomes inactive.
    */
   @Override
   public int switchArchive(final long otherMid, final long activeSessionId) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = setActiveStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, activeSessionId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, otherMid);
      database.beginTransaction();
      int _total;
      try {
         _total = _stmt.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         setActiveStatement.release(_stmt);
      }
      return _total;
   }

   @Override
   public List<ChatSession> listNormalSessions(final long selfId, final int limit,
       final int offset) {
      // Keeps only active type 1 sessions of one self_id, newest last_ut first; with limit 20 and
      // offset 40 the call returns the 41st to 60th such rows, or fewer near the end.
      final String _sql = "SELECT * FROM chat_session WHERE self_id=? and active_status = 1 and type = 1 ORDER BY last_ut DESC LIMIT ? OFFSET ?;";
      // The query object comes from a shared pool sized for three arguments and is released in the
      // finally block together with the cursor, so an exception while mapping rows still frees
      // both.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 3;
      _statement.bindLong(_argIndex, offset);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column positions are resolved by name once before the loop, and each row is then read by
        // index; a column missing from the result throws here.
        final int _columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _columnIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
        final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _columnIndexOfOtherMid = CursorUtil.getColumnIndexOrThrow(_cursor, "other_id");
        final int _columnIndexOfSelfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
        final int _columnIndexOfSyncMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_msg_id");
        final int _columnIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_id");
        final int _columnIndexOfLastMsgUt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ut");
        final int _columnIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
        final int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
        final int _columnIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "active_status");
        final int _columnIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
        final int _columnIndexOfTopStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "top_status");
        final int _columnIndexOfTopFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
        final int _columnIndexOfOtherMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_main_id");
        // Presized to the cursor's row count; when nothing matches, the method returns an empty
        // list, never null.
        final List<ChatSession> _result = new ArrayList<ChatSession>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatSession _item;
          final long _tmpSId;
          _tmpSId = _cursor.getLong(_columnIndexOfSId);
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_columnIndexOfType);
          final long _tmpOtherMid;
          _tmpOtherMid = _cursor.getLong(_columnIndexOfOtherMid);
          final long _tmpSelfMid;
          _tmpSelfMid = _cursor.getLong(_columnIndexOfSelfMid);
          final long _tmpSyncMsgId;
          _tmpSyncMsgId = _cursor.getLong(_columnIndexOfSyncMsgId);
          final long _tmpLastMsgId;
          _tmpLastMsgId = _cursor.getLong(_columnIndexOfLastMsgId);
          final long _tmpLastMsgUt;
          _tmpLastMsgUt = _cursor.getLong(_columnIndexOfLastMsgUt);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_columnIndexOfUnreadCount);
          final SessionData _tmpData;
          final String _tmp;
          if (_cursor.isNull(_columnIndexOfData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_columnIndexOfData);
          }
          // A NULL data column becomes a null SessionData without calling the converter.
          _tmpData = _tmp == null ? null : converter.toSessionData(_tmp);
          final int _tmpActiveStatus;
          _tmpActiveStatus = _cursor.getInt(_columnIndexOfActiveStatus);
          final SessionExtData _tmpExtData;
          final String _tmp_1;
          if (_cursor.isNull(_columnIndexOfExtData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfExtData);
          }
          // The ext data string, possibly null, is always handed to the converter, which mirrors
          // how the adapters write it.
          _tmpExtData = converter.toSessionExtData(_tmp_1);
          final long _tmpTopStatus;
          _tmpTopStatus = _cursor.getLong(_columnIndexOfTopStatus);
          final int _tmpTopFlag;
          _tmpTopFlag = _cursor.getInt(_columnIndexOfTopFlag);
          final long _tmpOtherMainId;
          _tmpOtherMainId = _cursor.getLong(_columnIndexOfOtherMainId);
          // Constructor arguments follow the table's column order, the same fifteen-value order
          // used by both adapters and by every reader.
          _item = new ChatSession(_tmpSId,_tmpLocalId,_tmpType,_tmpOtherMid,_tmpSelfMid,_tmpSyncMsgId,_tmpLastMsgId,_tmpLastMsgUt,_tmpUnreadCount,_tmpData,_tmpActiveStatus,_tmpExtData,_tmpTopStatus,_tmpTopFlag,_tmpOtherMainId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<ChatSession> listLittlePhoneSessions(final long selfId, final int limit,
       final int offset) {
      // Same paging and ordering as listNormalSessions, but it accepts type 256 or type 512
      // instead of type 1.
      final String _sql = "SELECT * FROM chat_session WHERE self_id=? and active_status = 1 and (type = 256 or type = 512) ORDER BY last_ut DESC LIMIT ? OFFSET ?;";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 3;
      _statement.bindLong(_argIndex, offset);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _columnIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
        final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _columnIndexOfOtherMid = CursorUtil.getColumnIndexOrThrow(_cursor, "other_id");
        final int _columnIndexOfSelfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
        final int _columnIndexOfSyncMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_msg_id");
        final int _columnIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_id");
        final int _columnIndexOfLastMsgUt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ut");
        final int _columnIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
        final int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
        final int _columnIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "active_status");
        final int _columnIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
        final int _columnIndexOfTopStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "top_status");
        final int _columnIndexOfTopFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
        final int _columnIndexOfOtherMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_main_id");
        final List<ChatSession> _result = new ArrayList<ChatSession>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatSession _item;
          final long _tmpSId;
          _tmpSId = _cursor.getLong(_columnIndexOfSId);
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_columnIndexOfType);
          final long _tmpOtherMid;
          _tmpOtherMid = _cursor.getLong(_columnIndexOfOtherMid);
          final long _tmpSelfMid;
          _tmpSelfMid = _cursor.getLong(_columnIndexOfSelfMid);
          final long _tmpSyncMsgId;
          _tmpSyncMsgId = _cursor.getLong(_columnIndexOfSyncMsgId);
          final long _tmpLastMsgId;
          _tmpLastMsgId = _cursor.getLong(_columnIndexOfLastMsgId);
          final long _tmpLastMsgUt;
          _tmpLastMsgUt = _cursor.getLong(_columnIndexOfLastMsgUt);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_columnIndexOfUnreadCount);
          final SessionData _tmpData;
          final String _tmp;
          if (_cursor.isNull(_columnIndexOfData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_columnIndexOfData);
          }
          _tmpData = _tmp == null ? null : converter.toSessionData(_tmp);
          final int _tmpActiveStatus;
          _tmpActiveStatus = _cursor.getInt(_columnIndexOfActiveStatus);
          final SessionExtData _tmpExtData;
          final String _tmp_1;
          if (_cursor.isNull(_columnIndexOfExtData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfExtData);
          }
          _tmpExtData = converter.toSessionExtData(_tmp_1);
          final long _tmpTopStatus;
          _tmpTopStatus = _cursor.getLong(_columnIndexOfTopStatus);
          final int _tmpTopFlag;
          _tmpTopFlag = _cursor.getInt(_columnIndexOfTopFlag);
          final long _tmpOtherMainId;
          _tmpOtherMainId = _cursor.getLong(_columnIndexOfOtherMainId);
          _item = new ChatSession(_tmpSId,_tmpLocalId,_tmpType,_tmpOtherMid,_tmpSelfMid,_tmpSyncMsgId,_tmpLastMsgId,_tmpLastMsgUt,_tmpUnreadCount,_tmpData,_tmpActiveStatus,_tmpExtData,_tmpTopStatus,_tmpTopFlag,_tmpOtherMainId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public int updateActiveSessions(final int activeStatus,
       final List<Long> activeSessionIdList) {
      database.assertNotSuspendingTransaction();
      // The IN list is built on each call with one placeholder per id, so this SQL cannot be a
      // shared statement and is compiled fresh every time; for ids 4 and 9 the text is UPDATE
      // chat_session SET active_status = ? WHERE session_id IN (?,?).
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE chat_session SET active_status = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" WHERE session_id IN (");
      final int _inputSize = activeSessionIdList.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
      int _argIndex = 1;
      // activeStatus takes index 1 and the ids start at 2, so ids 4 and 9 land at indexes 2 and 3.
      _stmt.bindLong(_argIndex, activeStatus);
      _argIndex = 2;
      // Each Long is unboxed into a primitive, so a null element throws NullPointerException
      // before the transaction starts.
      for (long _item : activeSessionIdList) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
      database.beginTransaction();
      int _total;
      try {
        // The count covers every matching row, including rows that already had this status; ids
        // that have no row add nothing.
        _total = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return _total;
   }

   // Marks every session whose id is not in the given list as inactive.
   @Override
   public int updateLockCount(final List<Long> activeSessionIdList) {
      database.assertNotSuspendingTransaction();
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // With ids 4 and 9 this becomes WHERE session_id not IN (?,?), so every other row, whatever
      // its self_id, is set to 0.
      _stringBuilder.append("UPDATE chat_session SET active_status = 0 WHERE session_id not IN (");
      final int _inputSize = activeSessionIdList.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
      int _argIndex = 1;
      // Placeholders here start at index 1, because no other parameter comes before the list.
      for (long _item : activeSessionIdList) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
      database.beginTransaction();
      int _total;
      try {
        _total = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return _total;
   }

   @Override
   public ChatSession getSessionByMid(final long selfId, final long otherId, final int type) {
      // If several rows share this self_id, other_id and type, only the first row the cursor
      // returns is mapped, and the query gives no order.
      final String _sql = "SELECT * FROM chat_session WHERE self_id=? AND other_id=? AND type=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, otherId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, type);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _columnIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
        final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _columnIndexOfOtherMid = CursorUtil.getColumnIndexOrThrow(_cursor, "other_id");
        final int _columnIndexOfSelfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
        final int _columnIndexOfSyncMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_msg_id");
        final int _columnIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_id");
        final int _columnIndexOfLastMsgUt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ut");
        final int _columnIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
        final int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
        final int _columnIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "active_status");
        final int _columnIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
        final int _columnIndexOfTopStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "top_status");
        final int _columnIndexOfTopFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
        final int _columnIndexOfOtherMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_main_id");
        final ChatSession _result;
        // When moveToFirst is false nothing matched, and the method returns null instead of
        // throwing.
        if (_cursor.moveToFirst()) {
          final long _tmpSId;
          _tmpSId = _cursor.getLong(_columnIndexOfSId);
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_columnIndexOfType);
          final long _tmpOtherMid;
          _tmpOtherMid = _cursor.getLong(_columnIndexOfOtherMid);
          final long _tmpSelfMid;
          _tmpSelfMid = _cursor.getLong(_columnIndexOfSelfMid);
          final long _tmpSyncMsgId;
          _tmpSyncMsgId = _cursor.getLong(_columnIndexOfSyncMsgId);
          final long _tmpLastMsgId;
          _tmpLastMsgId = _cursor.getLong(_columnIndexOfLastMsgId);
          final long _tmpLastMsgUt;
          _tmpLastMsgUt = _cursor.getLong(_columnIndexOfLastMsgUt);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_columnIndexOfUnreadCount);
          final SessionData _tmpData;
          final String _tmp;
          if (_cursor.isNull(_columnIndexOfData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_columnIndexOfData);
          }
          _tmpData = _tmp == null ? null : converter.toSessionData(_tmp);
          final int _tmpActiveStatus;
          _tmpActiveStatus = _cursor.getInt(_columnIndexOfActiveStatus);
          final SessionExtData _tmpExtData;
          final String _tmp_1;
          if (_cursor.isNull(_columnIndexOfExtData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfExtData);
          }
          _tmpExtData = converter.toSessionExtData(_tmp_1);
          final long _tmpTopStatus;
          _tmpTopStatus = _cursor.getLong(_columnIndexOfTopStatus);
          final int _tmpTopFlag;
          _tmpTopFlag = _cursor.getInt(_columnIndexOfTopFlag);
          final long _tmpOtherMainId;
          _tmpOtherMainId = _cursor.getLong(_columnIndexOfOtherMainId);
          _result = new ChatSession(_tmpSId,_tmpLocalId,_tmpType,_tmpOtherMid,_tmpSelfMid,_tmpSyncMsgId,_tmpLastMsgId,_tmpLastMsgUt,_tmpUnreadCount,_tmpData,_tmpActiveStatus,_tmpExtData,_tmpTopStatus,_tmpTopFlag,_tmpOtherMainId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public Long getMaxSyncMsgId(final long selfId) {
      // MAX over no matching rows still yields one row holding NULL, so an unknown self_id returns
      // null through the isNull branch, not the empty-cursor branch.
      final String _sql = "SELECT MAX(sync_msg_id) FROM chat_session WHERE self_id=? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          final Long _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public Integer getUnreadCount(final long sessionId) {
      // Returns null both when no session has this id and when its unread column is NULL.
      final String _sql = "SELECT unread FROM chat_session WHERE session_id=? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, sessionId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final Integer _result;
        if (_cursor.moveToFirst()) {
          final Integer _tmp;
          if (_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public int getUnreadNormalCount(final long selfId) {
      // Adds unread over active type 1 sessions of one self_id; the unread > 0 filter keeps
      // negative counts from lowering the total.
      final String _sql = "SELECT SUM( unread ) FROM chat_session WHERE unread > 0 AND self_id=? AND type= 1 and active_status = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public int getUnreadLittlePhoneCount(final long selfId) {
      // Same sum as getUnreadNormalCount, taken over active type 256 and type 512 sessions
      // instead.
      final String _sql = "SELECT SUM( unread ) FROM chat_session WHERE unread > 0 AND self_id=? AND (type = 256 or type = 512) and active_status = 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public List<ChatSession> listLittlePhoneUnderMain(final long selfId) {
      // Unlike the paged lists, this ignores active_status and has no ORDER BY, so rows come in
      // whatever order SQLite returns; only type 256 rows with a positive other_main_id qualify.
      final String _sql = "SELECT * FROM chat_session WHERE self_id=? AND type=256 AND other_main_id > 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, selfId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _columnIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
        final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _columnIndexOfOtherMid = CursorUtil.getColumnIndexOrThrow(_cursor, "other_id");
        final int _columnIndexOfSelfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
        final int _columnIndexOfSyncMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_msg_id");
        final int _columnIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_id");
        final int _columnIndexOfLastMsgUt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ut");
        final int _columnIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
        final int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
        final int _columnIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "active_status");
        final int _columnIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
        final int _columnIndexOfTopStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "top_status");
        final int _columnIndexOfTopFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
        final int _columnIndexOfOtherMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_main_id");
        final List<ChatSession> _result = new ArrayList<ChatSession>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ChatSession _item;
          final long _tmpSId;
          _tmpSId = _cursor.getLong(_columnIndexOfSId);
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_columnIndexOfType);
          final long _tmpOtherMid;
          _tmpOtherMid = _cursor.getLong(_columnIndexOfOtherMid);
          final long _tmpSelfMid;
          _tmpSelfMid = _cursor.getLong(_columnIndexOfSelfMid);
          final long _tmpSyncMsgId;
          _tmpSyncMsgId = _cursor.getLong(_columnIndexOfSyncMsgId);
          final long _tmpLastMsgId;
          _tmpLastMsgId = _cursor.getLong(_columnIndexOfLastMsgId);
          final long _tmpLastMsgUt;
          _tmpLastMsgUt = _cursor.getLong(_columnIndexOfLastMsgUt);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_columnIndexOfUnreadCount);
          final SessionData _tmpData;
          final String _tmp;
          if (_cursor.isNull(_columnIndexOfData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_columnIndexOfData);
          }
          _tmpData = _tmp == null ? null : converter.toSessionData(_tmp);
          final int _tmpActiveStatus;
          _tmpActiveStatus = _cursor.getInt(_columnIndexOfActiveStatus);
          final SessionExtData _tmpExtData;
          final String _tmp_1;
          if (_cursor.isNull(_columnIndexOfExtData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfExtData);
          }
          _tmpExtData = converter.toSessionExtData(_tmp_1);
          final long _tmpTopStatus;
          _tmpTopStatus = _cursor.getLong(_columnIndexOfTopStatus);
          final int _tmpTopFlag;
          _tmpTopFlag = _cursor.getInt(_columnIndexOfTopFlag);
          final long _tmpOtherMainId;
          _tmpOtherMainId = _cursor.getLong(_columnIndexOfOtherMainId);
          _item = new ChatSession(_tmpSId,_tmpLocalId,_tmpType,_tmpOtherMid,_tmpSelfMid,_tmpSyncMsgId,_tmpLastMsgId,_tmpLastMsgUt,_tmpUnreadCount,_tmpData,_tmpActiveStatus,_tmpExtData,_tmpTopStatus,_tmpTopFlag,_tmpOtherMainId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }

   @Override
   public ChatSession getSession(final long sessionId) {
      // Looks up one row by session_id and maps it the same way as the other readers, returning
      // null when no row matches.
      final String _sql = "SELECT * FROM chat_session WHERE session_id=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, sessionId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
        final int _columnIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
        final int _columnIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _columnIndexOfOtherMid = CursorUtil.getColumnIndexOrThrow(_cursor, "other_id");
        final int _columnIndexOfSelfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "self_id");
        final int _columnIndexOfSyncMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_msg_id");
        final int _columnIndexOfLastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_id");
        final int _columnIndexOfLastMsgUt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_ut");
        final int _columnIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
        final int _columnIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
        final int _columnIndexOfActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "active_status");
        final int _columnIndexOfExtData = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_data");
        final int _columnIndexOfTopStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "top_status");
        final int _columnIndexOfTopFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
        final int _columnIndexOfOtherMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_main_id");
        final ChatSession _result;
        if (_cursor.moveToFirst()) {
          final long _tmpSId;
          _tmpSId = _cursor.getLong(_columnIndexOfSId);
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_columnIndexOfLocalId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_columnIndexOfType);
          final long _tmpOtherMid;
          _tmpOtherMid = _cursor.getLong(_columnIndexOfOtherMid);
          final long _tmpSelfMid;
          _tmpSelfMid = _cursor.getLong(_columnIndexOfSelfMid);
          final long _tmpSyncMsgId;
          _tmpSyncMsgId = _cursor.getLong(_columnIndexOfSyncMsgId);
          final long _tmpLastMsgId;
          _tmpLastMsgId = _cursor.getLong(_columnIndexOfLastMsgId);
          final long _tmpLastMsgUt;
          _tmpLastMsgUt = _cursor.getLong(_columnIndexOfLastMsgUt);
          final int _tmpUnreadCount;
          _tmpUnreadCount = _cursor.getInt(_columnIndexOfUnreadCount);
          final SessionData _tmpData;
          final String _tmp;
          if (_cursor.isNull(_columnIndexOfData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_columnIndexOfData);
          }
          _tmpData = _tmp == null ? null : converter.toSessionData(_tmp);
          final int _tmpActiveStatus;
          _tmpActiveStatus = _cursor.getInt(_columnIndexOfActiveStatus);
          final SessionExtData _tmpExtData;
          final String _tmp_1;
          if (_cursor.isNull(_columnIndexOfExtData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfExtData);
          }
          _tmpExtData = converter.toSessionExtData(_tmp_1);
          final long _tmpTopStatus;
          _tmpTopStatus = _cursor.getLong(_columnIndexOfTopStatus);
          final int _tmpTopFlag;
          _tmpTopFlag = _cursor.getInt(_columnIndexOfTopFlag);
          final long _tmpOtherMainId;
          _tmpOtherMainId = _cursor.getLong(_columnIndexOfOtherMainId);
          _result = new ChatSession(_tmpSId,_tmpLocalId,_tmpType,_tmpOtherMid,_tmpSelfMid,_tmpSyncMsgId,_tmpLastMsgId,_tmpLastMsgUt,_tmpUnreadCount,_tmpData,_tmpActiveStatus,_tmpExtData,_tmpTopStatus,_tmpTopFlag,_tmpOtherMainId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
   }
}
