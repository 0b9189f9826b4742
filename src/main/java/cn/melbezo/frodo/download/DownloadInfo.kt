package cn.melbezo.frodo.download

/**
 * Something the downloader can fetch: where from, under which tag and file name, and as which kind
 * of file.
 */
interface DownloadInfo {
    fun getDownloadTaskTag(): String
    fun getDownloadUrl(): String
    fun getFileName(): String
    fun getFileType(): FileType

    enum class FileType { IMAGE, VIDEO }
}
