package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * A reusable [SharedSQLiteStatement] that runs an UPDATE/DELETE statement for an entity.
 */
public abstract class EntityUpdateStatement<T>(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {

    /**
     * Binds the [entity] to the [statement]; called by [EntityUpdateStatement.execute].
     */
    public abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /**
     * Executes the prepared statement.
     * @param entity the data
     * @return the result of [SupportSQLiteStatement.executeUpdateDelete]
     */
    public fun execute(entity: T): Int {
        // The statement comes from a shared pool, so every acquire needs a matching release.
        val stmt = acquire()
        try {
            bind(stmt, entity)
            // Returns the number of rows the UPDATE or DELETE affected.
            return stmt.executeUpdateDelete()
        } finally {
            // Release also runs when bind or execution throws.
            release(stmt)
        }
    }
}
