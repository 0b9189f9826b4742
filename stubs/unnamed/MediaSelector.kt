/*
 * Stands in for: the app's fork of the Matisse media picker (com.zhihu.android:matisse is not
 * served): its entry MediaSelector, the selection builder (setters named as in Matisse's
 * SelectionCreator, or for what they set where it has no such setter; p and q, whose settings
 * are not known, keep their obfuscated names), and the setup objects CaptureConfig,
 * MemoryCache, DiskCache, ImageEngine/DefaultImageEngine and
 * DefaultPickerStyle. A plain stand-in that lets the code run: it opens the system's content
 * picker for the chosen MIME types instead of Matisse's grid, and obtainResult reads the picked
 * URIs back as Matisse Items. The grid's look (theme, columns, caches, engine, capture) has no
 * effect here.
 */
package unnamed

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.fragment.app.FragmentActivity
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item

/** Camera capture setup: public storage or not, the FileProvider authority, the sub directory. */
class CaptureConfig(val isPublic: Boolean, val authority: String, val directory: String)

/** Thumbnail memory cache size in bytes. */
class MemoryCache(val maxSize: Long)

/** Thumbnail disk cache size in bytes and entry lifetime in ms. */
class DiskCache(val maxSize: Long, val maxAgeMillis: Long)

/** Loads the thumbnails of the picker grid. */
interface ImageEngine

/** The default thumbnail loader: placeholder size and its cache size in bytes. */
class DefaultImageEngine(val width: Int, val height: Int, val cacheSize: Int) : ImageEngine

/** The default look of the picker screen. */
class DefaultPickerStyle

class MediaSelector private constructor(private val activity: Activity) {
    private var mimeTypes: Set<MimeType> = MimeType.ofAll()
    private var maxSelectable = 1
    private var onSelected: ((List<Uri>, List<String>, List<Item>) -> Unit)? = null

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = apply { this.mimeTypes = mimeTypes }

    /** Theme of the picker screen. */
    fun theme(themeId: Int) = this

    /** Numbered (countable) selection. */
    fun countable(countable: Boolean) = this

    /** Camera capture entry. */
    fun capture(capture: Boolean) = this

    /** Original-size option. */
    fun originalEnable(originalEnable: Boolean) = this

    /** Max items in all. */
    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }

    /** Max images and max videos. */
    fun maxSelectablePerMediaType(maxImageSelectable: Int, maxVideoSelectable: Int) = apply { maxSelectable = maxOf(maxImageSelectable, maxVideoSelectable) }

    /** Max items left to pick. */
    fun maxSelectableLeft(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }

    fun captureStrategy(captureConfig: CaptureConfig) = this

    /** Screen orientation of the picker. */
    fun restrictOrientation(orientation: Int) = this

    fun memoryCache(memoryCache: MemoryCache) = this

    fun diskCache(diskCache: DiskCache) = this

    fun imageEngine(imageEngine: ImageEngine) = this

    /** Grid columns. */
    fun spanCount(spanCount: Int) = this

    /** Expected grid cell size in px. */
    fun gridExpectedSize(size: Int) = this

    fun thumbnailScale(scale: Float) = this

    /** Auto-hide the toolbar. */
    fun autoHideToolbarOnSingleTap(autoHide: Boolean) = this

    /** Told of every selection change: URIs, paths and items. */
    fun setOnSelectedListener(listener: (List<Uri>, List<String>, List<Item>) -> Unit) = apply { onSelected = listener }

    fun pickerStyle(style: DefaultPickerStyle) = this

    fun p(enable: Boolean) = this

    fun q(enable: Boolean) = this

    /** Items already selected. */
    fun selectedItems(selected: ArrayList<Item>?) = this

    /** Opens the picker; the result comes to the activity's onActivityResult under [requestCode]. */
    fun forResult(requestCode: Int) {
        activity.startActivityForResult(createIntent(), requestCode)
    }

    /** Opens the picker; [call] gets an OK result, [failCall] any other. */
    fun forResult(call: (Int, Int, Intent?) -> Unit, failCall: ((Int, Int, Intent?) -> Unit)?) {
        val host = activity as? FragmentActivity
        if (host == null) {
            activity.startActivityForResult(createIntent(), 0)
            return
        }
        IntentLauncher(host)
            .onResult { call(it.requestCode, it.resultCode, it.data) }
            .callback(object : ActivityResultCallback {
                override fun onFail(result: ActivityResultHolder) {
                    failCall?.invoke(result.requestCode, result.resultCode, result.data)
                }
            })
            .launch(createIntent())
    }

    private fun createIntent(): Intent {
        val types = mimeTypes.map { it.toString() }.toTypedArray()
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = MediaSelector(activity)

        /** The items a picker result holds: its data URI or its clip's URIs. */
        @JvmStatic
        fun obtainResult(data: Intent): List<Item> {
            val uris = ArrayList<Uri>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
            } else {
                data.data?.let { uris.add(it) }
            }
            return uris.map { toItem(it) }
        }

        private fun toItem(uri: Uri): Item {
            val resolver = ContextProvider.get().contentResolver
            val item = Item()
            item.uri = uri
            item.id = try { ContentUris.parseId(uri) } catch (e: RuntimeException) { -1L }
            item.mimeType = resolver.getType(uri)
            try {
                resolver.query(uri, null, null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        c.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { item.size = c.getLong(it) }
                        c.getColumnIndex(MediaStore.MediaColumns.DATA).takeIf { it >= 0 }?.let { item.data = c.getString(it) }
                        c.getColumnIndex(MediaStore.MediaColumns.WIDTH).takeIf { it >= 0 }?.let { item.c = c.getInt(it) }
                        c.getColumnIndex(MediaStore.MediaColumns.HEIGHT).takeIf { it >= 0 }?.let { item.d = c.getInt(it) }
                        c.getColumnIndex(MediaStore.MediaColumns.DURATION).takeIf { it >= 0 }?.let { item.duration = c.getLong(it) }
                    }
                }
            } catch (e: RuntimeException) {
                Logger.d("MediaSelector", "no details for $uri: ${e.message}")
            }
            // The app reads f as the picked file's path (Item.toImageContent's localPath).
            item.f = item.data
            return item
        }
    }
}
