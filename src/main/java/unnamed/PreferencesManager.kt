/*
 * Opens the preference file named after the enum constant's name, through PreferencesProvider.
 */
package unnamed

import android.content.SharedPreferences
import com.garnenix.us.maga.MagaSharedPreferences

/** The app's named preference files. */
object PreferencesManager {
    fun getPreferences(type: MagaSharedPreferences): SharedPreferences = PreferencesProvider.get(type.name)
}
