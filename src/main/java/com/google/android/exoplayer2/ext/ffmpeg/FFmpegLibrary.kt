/*
 * Loads the FFmpeg extension's native library the first time the object is used and answers
 * whether a MIME type can be decoded. Both support checks take the same path: FFmpegTools
 * availability, then a fixed MIME-to-codec-name table, then a native decoder lookup, returning
 * false at the first miss. The version and the input buffer padding size are fetched natively once
 * and then cached.
 */
package com.google.android.exoplayer2.ext.ffmpeg

import com.solvevio.media.tools.FFmpegTools

import unnamed.ExoLog
import unnamed.LibraryLoader

object FFmpegLibrary {
	const val TAG = "FFmpegLibrary"
	private var version: String? = null

	// Loads the native FFmpeg extension library
	init {
		LibraryLoader.load("melsania.exo.ffmpeg")
	}

	/**
	 * -1 marks the value as not yet read; if the native call itself returns -1, it is queried
	 * again on the next call.
	 */
	private var inputBufferPaddingSize: Int = -1

	private external fun ffmpegGetVersion(): String?

	private external fun ffmpegGetInputBufferPaddingSize(): Int

	private external fun ffmpegHasDecoder(name: String): Boolean

	fun isAvailable(): Boolean {
		return FFmpegTools.isAvailable()
	}

	fun supportAudioFormat(mimeType: String?): Boolean {
		if (!isAvailable()) {
			return false
		}
		// For example, "audio/mpeg-L2" maps to "mp3", so the native check below asks for the mp3
		// decoder.
		val codecName = getAudioCodecName(mimeType)
		if (codecName == null) {
			return false
		}
		// A codec listed in the table can still be missing from the native build, so this is
		// checked at run time.
		if (!ffmpegHasDecoder(codecName)) {
			ExoLog.w(
				TAG,
				"No Audio Codec $codecName decoder available. Check the FFmpeg build configuration."
			)
			return false
		}
		return true
	}

	fun supportVideoFormat(mimeType: String?): Boolean {
		if (!isAvailable()) {
			return false
		}
		val codecName = getVideoCodecName(mimeType)
		if (codecName == null) {
			return false
		}
		if (!ffmpegHasDecoder(codecName)) {
			ExoLog.w(
				TAG,
				"No Video Codec $codecName decoder available. Check the FFmpeg build configuration."
			)
			return false
		}
		return true
	}

	fun getVideoCodecName(mimeType: String?): String? {
		return when (mimeType) {
			"video/avc" -> "h264"
			"video/hevc" -> "hevc"
			"video/mpeg" -> "mpegvideo"
			"video/mpeg2" -> "mpeg2video"
			"video/x-flv" -> "flv"
			"video/mp4v-es" -> "mpeg4"
			else -> null
		}
	}

	fun getAudioCodecName(mimeType: String?): String? {
		return when (mimeType) {
			"audio/vorbis" -> "vorbis"
			"audio/opus" -> "opus"
			"audio/mp4a-latm" -> "aac"
			"audio/mpeg" -> "mp3"
			"audio/mpeg-L1" -> "mp3"
			"audio/mpeg-L2" -> "mp3"
			"audio/ac3" -> "ac3"
			"audio/g711-mlaw" -> "pcm_mulaw"
			"audio/g711-alaw" -> "pcm_alaw"
			"audio/eac3" -> "eac3"
			"audio/eac3-joc" -> "eac3"
			"audio/vnd.dts" -> "dca"
			"audio/vnd.dts.hd" -> "dca"
			"audio/true-hd" -> "truehd"
			"audio/flac" -> "flac"
			"audio/alac" -> "alac"
			"audio/3gpp" -> "amrnb"
			"audio/amr-wb" -> "amrwb"
			"audio/raw" -> "pcm_s16le"
			"audio/wav" -> "pcm_s16le"
			else -> null
		}
	}

	fun getInputBufferPaddingSize(): Int {
		// Returns -1 when FFmpeg is unavailable, the same value that marks the cache as empty.
		if (!isAvailable()) {
			return -1
		}
		if (inputBufferPaddingSize == -1) {
			inputBufferPaddingSize = ffmpegGetInputBufferPaddingSize()
		}
		return inputBufferPaddingSize
	}

	fun getVersion(): String? {
		if (!isAvailable()) {
			return null
		}
		// A null native result is not cached, so it is requested again on every later call.
		if (version == null) {
			version = ffmpegGetVersion()
		}
		return version
	}
}
