package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A file already put on OSS: its local path and md5, and the remote path it went to. */
@Entity(tableName = "upload_record")
class UploadRecord {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var path: String? = null
    var remotePath: String? = null
    var md5: String? = null
}
