package com.garnenix.us.maga.ui.message.chat.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import unnamed.AppContext
import unnamed.ChatMessageDao
import unnamed.ChatSession
import unnamed.ChatSessionDao
import unnamed.SessionDao
import java.util.concurrent.ConcurrentHashMap

/**
 * 私信本地库：每个登录账号一个库（chat_session 会话表与 chat_message 消息表）。
 * The generated ChatDatabase_Impl beside it opens the tables.
 */
@Database(entities = [ChatSession::class, ChatMessage::class], version = 5, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {

    /** DAO of the chat_message table. */
    abstract fun chatSessionDao(): ChatMessageDao

    /** DAO of the chat_session table. */
    abstract fun syncStateDao(): ChatSessionDao

    /** The chat_message DAO under the name the history screen reads. */
    val sessionDao: SessionDao get() = chatSessionDao()

    companion object {
        private val instances = ConcurrentHashMap<Long, ChatDatabase>()

        @JvmStatic
        fun getInstance(mid: Long): ChatDatabase = synchronized(ChatDatabase::class.java) {
            instances.getOrPut(mid) {
                Room.databaseBuilder(AppContext.getContext(), ChatDatabase::class.java, "chat_db_$mid")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }

        @JvmStatic
        fun getInstances(mid: Long): ChatDatabase = getInstance(mid)

        @JvmStatic
        fun getDatabase(mid: Long): ChatDatabase = getInstance(mid)
    }
}
