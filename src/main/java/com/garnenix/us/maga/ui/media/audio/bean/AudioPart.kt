package com.garnenix.us.maga.ui.media.audio.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One piece of audio for the voice player: where it plays from, its length in seconds and an id
 * (the time it was made). The player tells parts apart by identity.
 */
@Parcelize
class AudioPart(val url: String?, val duration: Long, val id: Long) : Parcelable {
    constructor(url: String?, id: Long) : this(url, 0L, id)

    /** Where playback stands (ms); not parcelled. */
    @IgnoredOnParcel
    var playPosition: Long = 0L
}
