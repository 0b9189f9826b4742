/*
 * Room data access for HistoryPost rows with columns pid, time, content and extra. The constructor
 * builds one insertion adapter, a delete adapter and an update adapter keyed on pid, and three
 * shared delete statements. Each write method runs inside its own transaction and releases any
 * shared statement afterwards, while count2 and getPage run read queries through a cursor that is
 * closed in finally. Every method first asserts it is not called inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistoryPostDaoImpl implements HistoryPostDao {
  /**
   * The database every adapter and statement was created against; all methods run their SQL
   * through it.
   */
  public final RoomDatabase __db;

  /**
   * Writes all four columns; on a conflicting row, INSERT OR REPLACE deletes the old row and
   * inserts the new one.
   */
  public final EntityInsertionAdapter<HistoryPost> __insertionAdapterOfHistoryPost;

  public final EntityDeletionOrUpdateAdapter<HistoryPost> __deleteAdapterOfHistoryPost;

  /**
   * Binds five parameters: the four new column values plus the entity's pid again for the WHERE
   * clause, so the row matched is the one with the entity's current pid.
   */
  public final EntityDeletionOrUpdateAdapter<HistoryPost> __updateAdapterOfHistoryPost;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNewest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public HistoryPostDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryPost = new EntityInsertionAdapter<HistoryPost>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryPost` (`pid`,`time`,`content`,`extra`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryPost entity) {
        statement.bindLong(1, entity.getPid());
        statement.bindLong(2, entity.getTime());
        // A null content or extra is stored as SQL NULL rather than passed to bindString.
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContent());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
      }
    };
    this.__deleteAdapterOfHistoryPost = new EntityDeletionOrUpdateAdapter<HistoryPost>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `HistoryPost` WHERE `pid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryPost entity) {
        statement.bindLong(1, entity.getPid());
      }
    };
    this.__updateAdapterOfHistoryPost = new EntityDeletionOrUpdateAdapter<HistoryPost>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and undo that statement's
        // changes.
        return "UPDATE OR ABORT `HistoryPost` SET `pid` = ?,`time` = ?,`content` = ?,`extra` = ? WHERE `pid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryPost entity) {
        statement.bindLong(1, entity.getPid());
        statement.bindLong(2, entity.getTime());
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContent());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
        statement.bindLong(5, entity.getPid());
      }
    };
    // Shared statements are compiled once and reused; callers must acquire one and release it when
    // done.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from HistoryPost";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNewest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes the num rows with the greatest time: with num = 3 and times 10, 20, 30, 40, the
        // rows at 40, 30 and 20 are removed.
        final String _query = "delete from HistoryPost where pid in (select pid from HistoryPost order by time desc limit ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from HistoryPost where pid =?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final HistoryPost post) {
    // Room throws here when the call happens inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because insert and setTransactionSuccessful share the try, an exception from insert leaves
      // the transaction unmarked and endTransaction rolls it back.
      __insertionAdapterOfHistoryPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the try and released in finally, after endTransaction(), on both
    // success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteNewest(final int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewest.acquire();
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so a negative num deletes every row; zero
    // deletes none.
    _stmt.bindLong(_argIndex, num);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewest.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long pid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Deleting a pid that has no row changes nothing and raises no error.
    _stmt.bindLong(_argIndex, pid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int count2() {
    final String _sql = "SELECT count(*) from HistoryPost";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the zero fallback only guards an empty cursor.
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
  public List<HistoryPost> getPage(final int offset, final int limit) {
    // Rows come newest first by time. Parameter one is the LIMIT and parameter two the OFFSET, so
    // offset = 20, limit = 10 returns the 21st to 30th newest rows.
    final String _sql = "SELECT * from HistoryPost ORDER BY time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once per query; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // The list is sized from the cursor's row count, and an empty page gives an empty list, not
      // null.
      final List<HistoryPost> _result = new ArrayList<HistoryPost>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryPost _item;
        final long _tmpPid;
        _tmpPid = _cursor.getLong(_cursorIndexOfPid);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpContent;
        // NULL columns are checked with isNull and turned into Java null explicitly.
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item = new HistoryPost(_tmpPid,_tmpTime,_tmpContent,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's pool only after the cursor is closed.
      _statement.release();
    }
  }
}
