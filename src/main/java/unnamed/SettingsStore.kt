package unnamed

import android.content.Context

/** The owner of the settings a [PreferenceWriteTask] writes: the context whose preferences hold them. */
class SettingsStore(private val context: Context) {
    companion object {
        @JvmStatic
        fun getContext(owner: SettingsStore): Context = owner.context
    }
}
