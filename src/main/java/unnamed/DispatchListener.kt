package unnamed

import com.garnenix.us.maga.upload.LocalMedia

/**
 * The publish screen's side of a link dispatch: the media it produced, a link that stays a link,
 * and the release of everything. The link view reports a delete as a release, a failed link as a
 * kept url and a finished download as its media.
 */
interface DispatchListener {
    fun callback(list: ArrayList<LocalMedia>)

    fun onUrl(url: String)

    fun onAllRelease()

    fun onCancel() = onAllRelease()

    fun onFailure(url: String) = onUrl(url)

    fun onMediaSelected(data: ArrayList<LocalMedia>) = callback(data)
}
