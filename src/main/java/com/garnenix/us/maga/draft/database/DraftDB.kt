package com.garnenix.us.maga.draft.database

import unnamed.ContextProvider
import android.content.Context
import androidx.room.RoomDatabase
import unnamed.DraftDao
import unnamed.ns1
import unnamed.v15
import unnamed.yo5

abstract class DraftDB : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: DraftDB? = null
        private fun createConfiguration(config: yo5.b) = ns1().create(config)
        private fun buildDatabase(context: Context): DraftDB {
            return v15.a(context, DraftDB::class.java, "draft.db")
                .g(::createConfiguration)
                .d()
        }

        fun getDatabase(): DraftDB {
            // The second check inside the lock stops two threads from each building a database.
            // @Volatile lets unlocked reads see the stored instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    // Uses the process-wide context, so callers pass none.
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
