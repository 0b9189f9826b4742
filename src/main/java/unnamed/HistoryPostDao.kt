package unnamed

import androidx.room.Dao

/** DAO of the app database's post history (AppDatabase.getChatDao). */
@Dao
interface HistoryPostDao
