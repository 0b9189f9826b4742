/*
 * Provides one process-wide Room database named maga.db and one single-threaded coroutine
 * dispatcher for message queries. Each is created lazily on first request, using double-checked
 * locking on the companion object. The database opens through the standard framework SQLite open
 * helper, and Room's generated subclass implements the abstract DAO accessors.
 */
package com.garnenix.us.maga.storage

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import unnamed.ContextProvider
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import cn.melbezo.frodo.database.FrodoDatabase
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import unnamed.HistoryPostDao
import unnamed.MessageDao
import unnamed.TopicHistoryDao
import unnamed.UserDao

abstract class AppDatabase : FrodoDatabase() {

    abstract fun getChatDao(): HistoryPostDao

    abstract fun getLikeDao(): TopicHistoryDao

    abstract fun getUserDao(): UserDao

    abstract fun getMessageDao(): MessageDao

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: AppDatabase? = null

        private var messageDispatcher: ExecutorCoroutineDispatcher? = null

        // For AppDatabase instantiation
        fun getDatabase(): AppDatabase {
            // The fast path reads without locking. Inside the lock, instance is checked again so
            // that two racing callers cannot both build a database.
            return instance ?: synchronized(this) {
                val databaseInstance = instance ?: buildDatabase(ContextProvider.get())
                instance = databaseInstance
                databaseInstance
            }
        }

        fun getInstance(): AppDatabase = getDatabase()

        fun getMessageDispatcher(): ExecutorCoroutineDispatcher {
            return messageDispatcher ?: synchronized(this) {
                // One named thread means all work sent to this dispatcher runs serially.
                val dispatcher = messageDispatcher ?: newSingleThreadContext("MagaRoomMessageThread")
                messageDispatcher = dispatcher
                dispatcher
            }
        }

        // For AppDatabase Building
        fun buildDatabase(context: Context): AppDatabase {
            // getDatabase supplies the context from ContextProvider. Calling this directly builds
            // a separate instance outside the singleton.
            return Room.databaseBuilder(context, AppDatabase::class.java, "maga.db")
                .openHelperFactory {
                    createOpenHelper(it)
                }
                .build()
        }

        /**
         * Creates the same framework helper Room uses by default, passed in explicitly through the
         * factory hook.
         */
        private fun createOpenHelper(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            val builder = FrameworkSQLiteOpenHelperFactory()
            return builder.create(configuration)
        }
    }
}
