/*
 * Downloads an image through Glide on a worker thread, copies the file into the shared Pictures
 * collection and reports the outcome on the main thread. On API 29 and up the copy goes through a
 * MediaStore insert. Below that, it is written into the public Pictures directory.
 */
package unnamed

import android.content.ContentValues
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.bumptech.glide.Glide
import java.io.File
import kotlin.concurrent.thread

/**
 * Saves an image from the network to the device's picture gallery.
 */
object ImageSaver {
    /** [done] runs on the main thread with the saved image's uri, or the throwable that stopped it. */
    fun saveToGallery(url: String, fileName: String, done: (Uri?, Throwable?) -> Unit) {
        val context = ContextProvider.get()
        val main = Handler(Looper.getMainLooper())
        // Each call gets a new thread, because the Glide download below blocks until the file is
        // ready.
        thread(name = "ImageSaver") {
            try {
                val cached: File = Glide.with(context).downloadOnly().load(url).submit().get()
                val uri: Uri? = if (Build.VERSION.SDK_INT >= 29) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        // inJustDecodeBounds reads only the file header to learn the MIME type. If
                        // the file can't be decoded, outMimeType is null and "image/png" is
                        // stored.
                        put(MediaStore.Images.Media.MIME_TYPE, BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(cached.path, it) }.outMimeType ?: "image/png")
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                    val resolver = context.contentResolver
                    // When insert returns null, uri is null and done receives an
                    // IllegalStateException.
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { target ->
                        resolver.openOutputStream(target)?.use { out -> cached.inputStream().use { it.copyTo(out) } }
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
                    val target = File(dir, fileName)
                    // An existing file with the same name is overwritten.
                    cached.copyTo(target, overwrite = true)
                    Uri.fromFile(target)
                }
                main.post { done(uri, if (uri == null) IllegalStateException("not saved") else null) }
            } catch (e: Throwable) {
                // Any failure, the download included, reaches done with a null uri on the main
                // thread.
                main.post { done(null, e) }
            }
        }
    }
}
