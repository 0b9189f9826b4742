package unnamed

import androidx.room.Dao

/** DAO of the app database's users (AppDatabase.getUserDao). */
@Dao
interface UserDao
