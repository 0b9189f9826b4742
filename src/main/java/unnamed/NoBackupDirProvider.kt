/*
 * Static helper returning the context's no-backup files directory, which Android auto backup
 * skips.
 */
package unnamed

import android.content.Context
import java.io.File

object NoBackupDirProvider {

    @JvmStatic
    fun getNoBackupDirectory(context: Context): File {
        return context.noBackupFilesDir
    }
}
