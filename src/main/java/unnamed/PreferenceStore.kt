package unnamed

import android.content.SharedPreferences
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig

/** The app's common preference file, for flags that belong to no feature file. */
object PreferenceStore {
    fun getPreferences(): SharedPreferences = UiConfig.getPreferences(MagaSharedPreferences.Common)

    fun editor(): SharedPreferences.Editor = getPreferences().edit()
}
