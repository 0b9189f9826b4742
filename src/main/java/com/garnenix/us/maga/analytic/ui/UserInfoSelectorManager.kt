/*
 * Holds the profile selections in memory and keeps the prompt's shown-page flags in the "Config"
 * preferences. needsSelection reads those flags, recordSelected writes them in the background, and
 * both selected values stay -1 until the prompt screen assigns them.
 */
package com.garnenix.us.maga.analytic.ui

import android.app.Activity
import unnamed.ContextProvider
import android.content.SharedPreferences
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserInfoSelectorManager {
  val GENDER_UNSET = -1
  var selectedGender: Int = -1
  val AGE_UNSET = -1
  var selectedAge: Int = -1
  val REQUEST_CODE = 1001

  /**
   * Returns true only for a live, non-finishing activity while either flag is still false; for
   * example, gender shown with age unshown yields true.
   */
  fun needsSelection(activity: Activity?): Boolean {
    val genderShown = getPreferences().getBoolean("is_show_gender", false)
    val ageShown = getPreferences().getBoolean("is_show_age", false)
    return activity != null && !activity.isFinishing && (!genderShown || !ageShown)
  }

  /** Another name of needsSelection, asked by the home feed before it loads its cache. */
  fun shouldShowSelector(activity: Activity?): Boolean = needsSelection(activity)

  fun isAgeSelected(): Boolean {
    return selectedAge != AGE_UNSET
  }

  fun isGenderSelected(): Boolean {
    return selectedGender != GENDER_UNSET
  }

  fun getPreferences(): SharedPreferences {
    return ContextProvider.get().getSharedPreferences("Config", 0)
  }

  /**
   * The write runs on the IO dispatcher and apply() commits asynchronously, so a read right after
   * this call may still see the old value. An empty key writes nothing.
   */
  fun recordSelected(key: String, value: Boolean) {
    GlobalScope.launch(Dispatchers.IO) {
      if (TextUtils.isEmpty(key)) {
        return@launch
      }
      getPreferences().edit().putBoolean(key, value).apply()
    }
  }
}
