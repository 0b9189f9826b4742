package unnamed

import com.garnenix.us.maga.upload.LocalMedia

/** The outcome of turning shared content into local media: the media, or a failure. */
interface MediaParseListener {
    fun onParsed(medias: List<LocalMedia>)

    fun onFailed()
}
