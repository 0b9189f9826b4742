package com.solvevio.image.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses a picture before upload: [with] (or [create]) a context, [setTargetDir] where the
 * result goes, [load] the source path, then [get] (or [compress]) the path to write. The picture is
 * sampled down until its longer side is at most 1280 px and written as JPEG (quality 75); a file
 * that cannot be decoded is returned as it is.
 */
class Luban private constructor(private val context: Context) {
    private var targetDir: String? = null
    private var source: String? = null

    fun setTargetDir(dir: String): Luban = apply { targetDir = dir }

    fun load(path: String): Luban = apply { source = path }

    fun get(path: String): File = compress(path)

    fun compress(path: String): File {
        val input = File(source ?: path)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(input.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return input
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(input.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return input
        val dir = File(targetDir ?: context.cacheDir.path).apply { mkdirs() }
        val output = File(dir, "${System.currentTimeMillis()}_${input.nameWithoutExtension}.jpg")
        FileOutputStream(output).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return output
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 75

        @JvmStatic
        fun with(context: Context): Luban = Luban(context)

        @JvmStatic
        fun create(context: Context): Luban = Luban(context)
    }
}

typealias ImageCompressor = Luban
