/*
 * Static helper, callable from Java, that attaches a Bundle to a cursor as its extras.
 */
package unnamed

import android.database.Cursor
import android.os.Bundle

internal object CursorExtras {

    @JvmStatic
    fun setExtras(cursor: Cursor, extras: Bundle) {
        cursor.extras = extras
    }
}
