/*
 * Lazily builds one Room database file, draft.db, from ContextProvider's context and exposes its
 * draft DAO; getInstance, instance and getDatabase return the same object.
 */
package com.garnenix.us.maga.draft.database

import unnamed.ContextProvider
import android.content.Context
import androidx.room.RoomDatabase
import unnamed.DraftDao
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

abstract class DraftDB : RoomDatabase() {
    companion object {
        /**
         * Volatile lets threads that skip the lock see an instance written by another thread.
         */
        @Volatile
        private var INSTANCE: DraftDB? = null
        private fun createConfiguration(config: SupportSQLiteOpenHelper.Configuration) = FrameworkSQLiteOpenHelperFactory().create(config)
        private fun buildDatabase(context: Context): DraftDB {
            return Room.databaseBuilder(context, DraftDB::class.java, "draft.db")
                .openHelperFactory(::createConfiguration)
                .build()
        }

        fun getInstance(): DraftDB = getDatabase()

        /**
         * The JvmName avoids a clash between this getter and getInstance on the JVM.
         */
        val instance: DraftDB @JvmName("instanceValue") get() = getDatabase()

        fun getDatabase(): DraftDB {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so two threads that both saw null build only one
                // database.
                INSTANCE ?: run {
                    val context = ContextProvider.get()
                    val instance = buildDatabase(context)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }

    abstract fun draftDao(): DraftDao
}
