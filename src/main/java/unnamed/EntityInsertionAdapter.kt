package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {
    abstract fun bind(statement: SqliteStatement, entity: T)

    /**
     * Inserts an entity in the database.
     *
     * @param entity The entity to insert.
     */
    fun insert(entity: T) {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            stmt.executeInsert()
        } finally {
            // Release sits in finally so the shared statement is returned even when bind or the
            // insert throws.
            release(stmt)
        }
    }

    /**
     * Inserts an entity in the database and returns the generated row id.
     *
     * @param entity The entity to insert.
     */
    fun insertAndReturnId(entity: T): Long {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            // On Android, executeInsert returns the new row id.
            return stmt.executeInsert()
        } finally {
            release(stmt)
        }
    }

    /**
     * Inserts multiple entities in the database.
     *
     * @param entities Collection of entities to insert.
     */
    fun insert(entities: Iterable<T>) {
        val stmt = acquire()
        try {
            for (entity in entities) {
                bind(stmt, entity)
                stmt.executeInsert()
            }
        } finally {
            // One statement serves the whole collection and is rebound before each insert. An
            // empty collection runs no insert.
            release(stmt)
        }
    }
}
