package unnamed

import java.io.File
import java.nio.charset.Charset

/** File copies and reads. */
object FileUtils {
    /** Copies [src] over [dest], making dest's folder; false when the copy failed or there is no dest. */
    @JvmStatic
    fun copyFile(src: File, dest: File?): Boolean = try {
        dest!!.parentFile?.mkdirs()
        src.copyTo(dest, overwrite = true)
        true
    } catch (e: Exception) {
        Logger.e("FileUtils", e)
        false
    }

    @JvmStatic fun copy(src: File, dest: File?): Boolean = copyFile(src, dest)

    @JvmStatic fun readFileToString(file: File, charset: Charset): String = file.readText(charset)

    @JvmStatic fun delete(file: File?): Boolean = file?.let { if (it.isDirectory) it.deleteRecursively() else it.delete() } ?: false
}
