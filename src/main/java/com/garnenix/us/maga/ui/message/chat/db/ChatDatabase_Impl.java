package com.garnenix.us.maga.ui.message.chat.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ChatSessionDao;
import unnamed.ChatSessionDaoImpl;
import unnamed.DbUtil;
import unnamed.OpenHelper;
import unnamed.SessionDao;
import unnamed.SessionDao_Impl;
import unnamed.SqliteDatabase;
import unnamed.fs5;
import unnamed.hk3;
import unnamed.kt0;
import unnamed.le2;
import unnamed.x15;

/**
 * Builds the open helper for the chat_session and chat_message tables. Each DAO is created lazily,
 * once.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  public volatile SessionDao sessionDao;

  public volatile ChatSessionDao messageDao;

  @Override
  public OpenHelper i(kt0 configuration) {
    // The first string is the same value written into room_master_table below, so keep them
    // identical. Whenever a CREATE statement changes, update g too, because g checks the tables on
    // disk against its own lists.
    final x15 _openHelper = new x15(configuration, new x15.b(5) {
      @Override
      public void a(SqliteDatabase _db) {
        // IF NOT EXISTS leaves tables that already exist untouched. The columns must match g's map
        // exactly, including NOT NULL and the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_session` (`session_id` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `other_id` INTEGER NOT NULL, `self_id` INTEGER NOT NULL, `sync_msg_id` INTEGER NOT NULL, `last_msg_id` INTEGER NOT NULL, `last_ut` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `data` TEXT, `active_status` INTEGER NOT NULL, `ext_data` TEXT, `top_status` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `other_main_id` INTEGER NOT NULL, PRIMARY KEY(`session_id`))");
        // This index name and column must match the single index g expects for chat_session.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_session_session_id` ON `chat_session` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`unique_id` TEXT NOT NULL, `msg_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `to_mid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `data` TEXT, `unread` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, overwritten each time this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '671a058fd11558913a06a6a665d896d7')");
      }

      @Override
      public void b(SqliteDatabase _db) {
        // Both tables are dropped, with all their rows, before b is called on each entry of h.
        _db.execSQL("DROP TABLE IF EXISTS `chat_session`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_message`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(SqliteDatabase _db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SqliteDatabase _db) {
        // a_4 is set before v and the loop run, so both see this database.
        a_4 = _db;
        v(_db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SqliteDatabase _db) {
        // Do nothing.
      }

      @Override
      public void f(SqliteDatabase _db) {
        DbUtil.prepareDatabase(_db);
      }

      @Override
      public x15.c g(SqliteDatabase _db) {
        // The boolean is true exactly for the NOT NULL columns. The fourth argument is 1 only for
        // session_id, the primary key, mirroring the CREATE statement.
        final HashMap<String, fs5.a> _columnsChatSession = new HashMap<String, fs5.a>(15);
        _columnsChatSession.put("session_id", new fs5.a("session_id", "INTEGER", true, 1, null, 1));
        _columnsChatSession.put("local_id", new fs5.a("local_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("type", new fs5.a("type", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("other_id", new fs5.a("other_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("self_id", new fs5.a("self_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("sync_msg_id", new fs5.a("sync_msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("last_msg_id", new fs5.a("last_msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("last_ut", new fs5.a("last_ut", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("unread", new fs5.a("unread", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("data", new fs5.a("data", "TEXT", false, 0, null, 1));
        _columnsChatSession.put("active_status", new fs5.a("active_status", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("ext_data", new fs5.a("ext_data", "TEXT", false, 0, null, 1));
        _columnsChatSession.put("top_status", new fs5.a("top_status", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("is_top", new fs5.a("is_top", "INTEGER", true, 0, null, 1));
        _columnsChatSession.put("other_main_id", new fs5.a("other_main_id", "INTEGER", true, 0, null, 1));
        final HashSet<fs5.c> _foreignKeysChatSession = new HashSet<fs5.c>(0);
        final HashSet<fs5.e> _indicesChatSession = new HashSet<fs5.e>(1);
        _indicesChatSession.add(new fs5.e("index_chat_session_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));
        final fs5 _infoChatSession = new fs5("chat_session", _columnsChatSession, _foreignKeysChatSession, _indicesChatSession);
        final fs5 _existingChatSession = fs5.a(_db, "chat_session");
        // The first mismatching table returns a failure whose message shows expected and found
        // definitions. In that case chat_message is never checked.
        if (! _infoChatSession.equals(_existingChatSession)) {
          return new x15.c(false, "chat_session(com.garnenix.us.maga.ui.message.chat.db.table.Session).\n"
                  + " Expected:\n" + _infoChatSession + "\n"
                  + " Found:\n" + _existingChatSession);
        }
        final HashMap<String, fs5.a> _columnsChatMessage = new HashMap<String, fs5.a>(8);
        _columnsChatMessage.put("unique_id", new fs5.a("unique_id", "TEXT", true, 1, null, 1));
        _columnsChatMessage.put("msg_id", new fs5.a("msg_id", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("session_id", new fs5.a("session_id", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("to_mid", new fs5.a("to_mid", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("time", new fs5.a("time", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("status", new fs5.a("status", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("data", new fs5.a("data", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("unread", new fs5.a("unread", "INTEGER", true, 0, null, 1));
        final HashSet<fs5.c> _foreignKeysChatMessage = new HashSet<fs5.c>(0);
        // An empty set matches the CREATE statements, which add no index to chat_message.
        final HashSet<fs5.e> _indicesChatMessage = new HashSet<fs5.e>(0);
        final fs5 _infoChatMessage = new fs5("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final fs5 _existingChatMessage = fs5.a(_db, "chat_message");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new x15.c(false, "chat_message(com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Success is returned only after both tables match.
        return new x15.c(true, null);
      }
    }, "671a058fd11558913a06a6a665d896d7", "7d7e0281734745f6a713896d1a98785d");
    final OpenHelper.Builder _sqLiteOpenHelperConfiguration = OpenHelper.Builder.builder(configuration.a).name(configuration.b).callback(_openHelper).build();
    final OpenHelper _helper = configuration.c.create(_sqLiteOpenHelperConfiguration);
    return _helper;
  }

  @Override
  public le2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both tables by name, with no shadow tables or views.
    return new le2(this, _shadowTablesMap, _viewTables, "chat_session","chat_message");
  }

  @Override
  public List<hk3> k(Map<Class<Object>, Object> autoMigrationSpecs) {
    // Always an empty list, whatever map is passed.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatSessionDao.class, ChatSessionDaoImpl.getEmptyClasses());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getEmptyClasses());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking. The volatile field lets the unlocked read see a fully built DAO, and
   * the lock keeps two threads from creating two instances.
   */
  @Override
  public SessionDao getChatSessionDao() {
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

  /**
   * Same lazy, locked creation, stored in the messageDao field.
   */
  @Override
  public ChatSessionDao getSyncStateDao() {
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
