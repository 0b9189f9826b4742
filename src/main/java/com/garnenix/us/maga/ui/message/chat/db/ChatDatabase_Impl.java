/*
 * Backs the chat database with two SQLite tables, chat_session and chat_message, through Room.
 * createOpenHelper gives Room a schema-version-5 delegate that creates, drops and validates both
 * tables and forwards lifecycle events to the registered callbacks; validation compares the tables
 * on disk with its expected layout, and a mismatch stops the open. clearAllTables empties both
 * tables in one transaction and then compacts the file. Each DAO getter builds its instance lazily
 * and shares it for the life of this object, and the invalidation tracker watches both tables.
 */
package com.garnenix.us.maga.ui.message.chat.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.ChatMessageDao;
import unnamed.ChatSessionDao;
import unnamed.ChatSessionDaoImpl;
import unnamed.SessionDao_Impl;

public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Holds the SessionDao_Impl returned by chatSessionDao; volatile so the unlocked read there sees
   * a fully built instance.
   */
  public volatile ChatMessageDao sessionDao;

  /**
   * Holds the ChatSessionDaoImpl returned by syncStateDao, read the same way.
   */
  public volatile ChatSessionDao messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string is the same value written into room_master_table below, so keep them
    // identical. Whenever a CREATE statement changes, update onValidateSchema too, because it checks the tables on
    // disk against its own lists.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves tables that already exist untouched. The columns must match the validation map
        // exactly, including NOT NULL and the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_session` (`session_id` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `other_id` INTEGER NOT NULL, `self_id` INTEGER NOT NULL, `sync_msg_id` INTEGER NOT NULL, `last_msg_id` INTEGER NOT NULL, `last_ut` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `data` TEXT, `active_status` INTEGER NOT NULL, `ext_data` TEXT, `top_status` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `other_main_id` INTEGER NOT NULL, PRIMARY KEY(`session_id`))");
        // This index name and column must match the single index onValidateSchema expects for chat_session.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_session_session_id` ON `chat_session` (`session_id`)");
        // chat_message gets no index, matching the empty index set its validation expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`unique_id` TEXT NOT NULL, `msg_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `to_mid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `data` TEXT, `unread` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row for this fixed id, so running the create again
        // overwrites the stored hash instead of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '671a058fd11558913a06a6a665d896d7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped, with all their rows, before onDestructiveMigration is called on each callback.
        _db.execSQL("DROP TABLE IF EXISTS `chat_session`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_message`");
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables have been created on a new file, so callbacks see empty tables.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the loop run, so both see this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Do nothing.
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, NOT NULL flag, primary key position, default and source;
        // session_id alone has position 1, so it is the whole primary key.
        final HashMap<String, TableInfo.Column> _columnsChatSession = new HashMap<String, TableInfo.Column>(15);
        _columnsChatSession.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 1, null, 1));
        _columnsChatSession.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("other_id", new TableInfo.Column("other_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("self_id", new TableInfo.Column("self_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("sync_msg_id", new TableInfo.Column("sync_msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("last_msg_id", new TableInfo.Column("last_msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("last_ut", new TableInfo.Column("last_ut", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsChatSession.put("active_status", new TableInfo.Column("active_status", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("ext_data", new TableInfo.Column("ext_data", "TEXT", false, 0, null, 1));
        _columnsChatSession.put("top_status", new TableInfo.Column("top_status", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("other_main_id", new TableInfo.Column("other_main_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatSession = new HashSet<TableInfo.Index>(1);
        _indicesChatSession.add(new TableInfo.Index("index_chat_session_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));
        final TableInfo _infoChatSession = new TableInfo("chat_session", _columnsChatSession, _foreignKeysChatSession, _indicesChatSession);
        // TableInfo.read takes the live definition from the file, and equals compares columns,
        // foreign keys and indices together.
        final TableInfo _existingChatSession = TableInfo.read(_db, "chat_session");
        // A mismatch returns at once with an expected-versus-found message, so chat_message is
        // checked only after chat_session passes.
        if (! _infoChatSession.equals(_existingChatSession)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_session(com.garnenix.us.maga.ui.message.chat.db.table.Session).\n"
                  + " Expected:\n" + _infoChatSession + "\n"
                  + " Found:\n" + _existingChatSession);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsChatMessage.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1, null, 1));
        _columnsChatMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("to_mid", new TableInfo.Column("to_mid", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        // The set is empty here, so adding an index to chat_message also needs a matching CREATE
        // INDEX in createAllTables.
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "chat_message");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message(com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "671a058fd11558913a06a6a665d896d7", "7d7e0281734745f6a713896d1a98785d");
    // Registering the open helper as the callback lets the SQLite helper drive the delegate's
    // create, migrate and open steps under the configured file name.
    final SupportSQLiteOpenHelper.Configuration _sqLiteOpenHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteOpenHelperConfiguration);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the database builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_session`");
      _db.execSQL("DELETE FROM `chat_message`");
      super.setTransactionSuccessful();
    } finally {
      // Running in finally closes the transaction even when a delete throws, and the compaction
      // below then happens in every case.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file so the VACUUM that
      // follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only the tables named here; a new table has to be added to this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_session","chat_message");
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no automatic migrations, a version change relies on migrations given to the builder or
    // on the dropAllTables path.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces; each maps to the converter list of the class its getter below
    // creates, so ChatMessageDao pairs with SessionDao_Impl.
    _typeConvertersMap.put(ChatSessionDao.class, ChatSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatMessageDao.class, SessionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChatMessageDao chatSessionDao() {
    // The fast path reads the volatile field without locking; the check is repeated inside the
    // lock so two racing threads still create only one SessionDao_Impl.
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new SessionDao_Impl(this);
        }
        return sessionDao;
      }
    }
  }

  @Override
  public ChatSessionDao syncStateDao() {
    // Same double-checked creation as chatSessionDao, for ChatSessionDaoImpl.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new ChatSessionDaoImpl(this);
        }
        return messageDao;
      }
    }
  }
}
