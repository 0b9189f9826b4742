/*
 * Media helpers for uploads: read video metadata, grab a video frame, check that a path exists,
 * work out a MIME type and write a bitmap to a file. getVideoInfo uses VideoMetadataRetriever,
 * while getVideoFrame tries the platform MediaMetadataRetriever first and then that retriever;
 * each retriever created here is released in a finally block. getVideoInfo reports every failure
 * as ResourceDamageException, while getVideoFrame and saveBitmap report failure as null or false.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.garnenix.us.maga.upload.ResourceDamageException
import com.garnenix.us.maga.upload.ResourceNotFoundException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object UploadUtils {
    private const val TAG = "UploadUtils"

    /**
     * 读取视频的时长、宽高和旋转角度，打不开或数据无效时抛出ResourceDamageException
     */
    fun getVideoInfo(path: String?): VideoInfo {
        // Declared outside the inner try so the outer finally can release the retriever even when
        // setDataSource fails.
        var metaRetriever: VideoMetadataRetriever? = null
        return try {
            val retriever = try {
                val created = VideoMetadataRetriever()
                metaRetriever = created
                created.setDataSource(path)
                created
            } catch (e: Exception) {
                // The outer catch wraps this as well, so it reaches callers as the cause of a
                // ResourceDamageException.
                throw ResourceNotFoundException(exception = e)
            }
            val videoInfo = try {
                // A value that does not parse as a number throws here and is wrapped as
                // ResourceDamageException.
                val duration = retriever.extractMetadata("duration")
                val videoDuration = duration.toLong()
                val width = retriever.extractMetadata("video_width")
                val videoWidth = width.toInt()
                val height = retriever.extractMetadata("video_height")
                val videoHeight = height.toInt()
                val rotate = retriever.extractMetadata("rotate")
                val videoRotate = rotate.toInt()
                VideoInfo.Companion.create(videoWidth, videoHeight, videoDuration, videoRotate)
            } catch (e: Exception) {
                throw ResourceDamageException(exception = e)
            } // 获取视频信息异常
            // Dimensions that parse but are not positive, such as width 0, are also treated as
            // damage through the outer catch.
            if (videoInfo.width <= 0 || videoInfo.height <= 0) {
                throw Exception("视频已损坏")
            }
            videoInfo
        } catch (e: Throwable) {
            // Catching Throwable means errors as well as exceptions come out as
            // ResourceDamageException.
            throw ResourceDamageException(exception = e)
        } finally {
            metaRetriever?.release()
        }
    }

    /**
     * Returns null for an empty path, a missing file, or when neither retriever yields a frame.
     */
    fun getVideoFrame(path: String): Bitmap? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        if (!fileExists(path)) {
            return null
        }
        var result: Bitmap? = null
        var metaRetriever: MediaMetadataRetriever? = null
        // 首先用android.media.MediaMetadataRetriever截图，截图失败，则再使用VideoMetadataRetriever截图
        try {
            metaRetriever = MediaMetadataRetriever()
            metaRetriever.setDataSource(path)
            // Asks the platform for a representative frame; a null result or an exception falls
            // through to the second retriever.
            result = metaRetriever.frameAtTime
            if (result != null) {
                return result
            }
        } catch (e: Exception) {
            Logger.log(TAG, e.toStackTraceString())
        } finally {
            metaRetriever?.release()
        }
        var videoMetadataRetriever: VideoMetadataRetriever? = null
        try {
            videoMetadataRetriever = VideoMetadataRetriever()
            videoMetadataRetriever.setDataSource(path)
            // result is still null here, so a failure in this attempt is only logged and null is
            // returned.
            result = videoMetadataRetriever.getFrameAtTime(-1, 2)
        } catch (e: Throwable) {
            Logger.log(TAG, e.toStackTraceString())
        } finally {
            videoMetadataRetriever?.release()
        }
        return result
    }

    /**
     * Any exception from the check, such as a SecurityException, counts as the file not existing.
     */
    fun fileExists(fileName: String): Boolean {
        return try {
            File(fileName).exists()
        } catch (e: Exception) {
            false
        }
    }

    /** 根据文件路径拿到文件的mimeType */
    fun getMimeType(file: File, except: String): String {
        var mimeType = MimeTypeResolver.resolve(file)
        if (TextUtils.isEmpty(mimeType)) {
            var fileName = file.name
            val prefixIndex = fileName.lastIndexOf(".")
            var fileSuffix: String? = null
            if (prefixIndex >= 0) {
                fileSuffix = fileName.substring(prefixIndex + 1)
            }

            if (!TextUtils.isEmpty(except)) { //使用拼接的规则写入
                mimeType =
                    "$except/${if (TextUtils.isEmpty(fileSuffix)) "*" else fileSuffix}"
            }
        }
        mimeType = if (mimeType == null || TextUtils.isEmpty(mimeType)) "*/*" else mimeType

        return mimeType.lowercase(Locale.getDefault())
    }


    fun saveBitmap(
        bmp: Bitmap?,
        file: File,
        format: Bitmap.CompressFormat?,
        quality: Int
    ): Boolean {
        // A null bitmap returns false without touching the file.
        if (bmp == null) {
            return false
        }
        if (file.exists()) {
            file.delete()
        }
        var fos: FileOutputStream? = null
        var success = false
        try {
            fos = FileOutputStream(file)
            // The result is what compress reports; if the file cannot be opened, for example
            // because its directory is missing, the FileNotFoundException branch leads to false.
            success = bmp.compress(format, quality, fos)
            return success
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                // Close errors are only printed and do not change the returned result.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success
    }

}
