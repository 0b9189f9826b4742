/*
 * Room data access for TopicHistory rows, which store a Topic as text through TopicConverter.
 * insertTopic writes one row in its own transaction through an INSERT OR REPLACE adapter.
 * loadTopics reads back a bounded page of older entries and converts the text column back to a
 * Topic. The clear statement is prepared in the constructor.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnenix.us.maga.api.entity.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicHistoryDaoImpl implements TopicHistoryDao {
  public final RoomDatabase __db;

  /**
   * One converter instance serves both directions: fromTopic when binding an insert and toTopic
   * when reading rows.
   */
  public final TopicConverter __topicConverter = new TopicConverter();

  public final EntityInsertionAdapter<TopicHistory> __insertionAdapterOfTopicHistory;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public TopicHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicHistory = new EntityInsertionAdapter<TopicHistory>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row that conflicts on a key is deleted and replaced, so re-inserting an existing entry
        // refreshes it.
        return "INSERT OR REPLACE INTO `TopicHistory` (`tid`,`classify`,`topic`,`updateTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TopicHistory entity) {
        statement.bindLong(1, entity.getTid());
        statement.bindLong(2, entity.getClassify());
        // The converter's string output decides the stored value; a null result is stored as SQL
        // NULL.
        final String _tmp = __topicConverter.fromTopic(entity.getTopic());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.getUpdateTime());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM TopicHistory;";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TopicHistory> loadTopics(final long time) {
    // Only rows with updateTime strictly less than time are returned, newest first and capped at
    // 100: with time = 500 and rows at 400, 500 and 600, only the row at 400 is returned.
    final String _sql = "SELECT * FROM TopicHistory WHERE updateTime<? ORDER BY updateTime DESC LIMIT 100;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "classify");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized from the row count, which is at most 100; no matching rows gives an empty list.
      final List<TopicHistory> _result = new ArrayList<TopicHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TopicHistory _item;
        final long _tmpTid;
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        final long _tmpClassify;
        _tmpClassify = _cursor.getLong(_cursorIndexOfClassify);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTopic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTopic);
        }
        final Topic _tmpTopic;
        // toTopic receives null for a NULL column, and its result is stored as it comes.
        _tmpTopic = __topicConverter.toTopic(_tmp);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item = new TopicHistory(_tmpTid,_tmpClassify,_tmpTopic,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released to Room's pool only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void insertTopic(final TopicHistory topic) {
    // Throws when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful() is reached only if insert() returns normally, while endTransaction() runs on both paths.
    try {
      __insertionAdapterOfTopicHistory.insert(topic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
