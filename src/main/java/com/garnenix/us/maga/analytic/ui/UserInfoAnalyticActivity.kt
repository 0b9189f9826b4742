/*
 * Runs a one-time profile prompt that asks for gender, then age, and reports every page exposure
 * and tap to AppCommonReport. Intent extras say which pages were already shown, and onCreate picks
 * the page to display. Each tap is reported first; checkCompletion then either swaps the gender
 * layout for the age layout or closes the screen. The shown flags live both in the
 * showGender/showAge fields and in UserInfoSelectorManager preferences, and the chosen values go
 * into UserInfoSelectorManager.selectedGender and selectedAge.
 */
package com.garnenix.us.maga.analytic.ui

import unnamed.ContextProvider
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.getResString
import unnamed.BaseActivity
import unnamed.DeviceIdProvider
import unnamed.EventTracker
import unnamed.LifecycleDispatcher
import unnamed.StatusBarUtils
import unnamed.UserInfoAnalyticBinding
import java.util.LinkedHashMap

class UserInfoAnalyticActivity : BaseActivity() {
  /**
   * Becomes true once a page has been shown, either as stated by the launching intent or after
   * this screen displays it; checkCompletion reads both fields to decide whether to close.
   */
  private var showGender: Boolean = false
  private var showAge: Boolean = false
  lateinit var binding: UserInfoAnalyticBinding

  fun onSkipClick(view: View) {
    val params = LinkedHashMap<String, Any>()
    params["click_type"] = "click_skip"
    params["age"] = 0
    params["gender"] = 0
    reportClick(params)
    checkCompletion()
  }

  /**
   * Reports, marks age as shown, then finishes. Because finish only schedules the close, the
   * selectedAge assignment after it still runs. The other age handlers differ only in the value.
   */
  fun onAge1Click(view: View) {
    reportSelection("age", 1)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 1
  }

  fun onFemaleButtonClick(view: View) {
    selectFemale()
  }

  fun onAge5Click(view: View) {
    reportSelection("age", 5)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 5
  }

  fun onAge6Click(view: View) {
    reportSelection("age", 6)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 6
  }

  fun onAge7Click(view: View) {
    reportSelection("age", 7)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 7
  }

  fun onAge8Click(view: View) {
    reportSelection("age", 8)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 8
  }

  fun onAge4Click(view: View) {
    reportSelection("age", 4)
    completeAndExit()
    UserInfoSelectorManager.selectedAge = 4
  }

  fun onMaleButtonClick(view: View) {
    selectMale()
  }

  fun onMaleLabelClick(view: View) {
    selectMale()
  }

  fun onFemaleLabelClick(view: View) {
    selectFemale()
  }

  private fun reportClick(params: MutableMap<String, Any>?) {
    // The page name comes from which layout is visible, so a selection must be reported before
    // checkCompletion swaps layouts; otherwise a gender tap would be logged as age_page.
    val page = if (binding.ageLayout.visibility == View.VISIBLE) "age_page" else "gender_page"
    addAndroidId(params)
    AppCommonReport.reportEvent("click", "user_profile", page, params)
  }

  private fun reportAgeExposure() {
    val params = LinkedHashMap<String, Any>()
    addAndroidId(params)
    AppCommonReport.reportEvent("expose", "user_profile", "age_page", params)
  }

  /**
   * The field is set at once, while the preference write runs in the background.
   */
  private fun saveAgeShown() {
    showAge = true
    UserInfoSelectorManager.recordSelected("is_show_age", true)
  }

  private fun initSelectorManager() {
    // Referencing the object only forces its one-time initialization; nothing is called.
    UserInfoSelectorManager
  }

  private fun completeAndExit() {
    saveAgeShown()
    initSelectorManager()
    finish()
    // Passing 0 for both animations closes the screen with no transition.
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
  }

  private fun reportSelection(key: String, value: Int) {
    val params = buildSubmitParams()
    params[key] = value
    reportClick(params)
  }

  /**
   * Closes when both pages have been shown and otherwise switches to the age page. Example: with
   * neither flag set, onCreate shows the gender page and sets showGender true. A male tap then
   * finds showAge false, swaps in the age layout, marks age as shown and reports its exposure. A
   * later skip finds both flags true and closes.
   */
  private fun checkCompletion() {
    if (showGender && showAge) {
      completeAndExit()
      return
    }
    if (!showAge) {
      binding.genderLayout.visibility = View.GONE
      binding.ageLayout.visibility = View.VISIBLE
      binding.titleText.text = getResString(R.string.str_analytic_age)
      binding.subtitleText.text = getResString(R.string.really_check_age)
      saveAgeShown()
      reportAgeExposure()
    }
  }

  /**
   * This is the base payload for a chosen option; the caller adds the gender or age key.
   */
  private fun buildSubmitParams(): MutableMap<String, Any> {
    val params = LinkedHashMap<String, Any>()
    params["click_type"] = "click_submit"
    addAndroidId(params)
    return params
  }

  /**
   * A null map is left alone, and android_id is added only when the provider returns a non-empty
   * value.
   */
  private fun addAndroidId(params: MutableMap<String, Any>?) {
    if (params == null) {
      return
    }
    val androidId = DeviceIdProvider.instance().androidId(ContextProvider.get())
    if (!TextUtils.isEmpty(androidId)) {
      params["android_id"] = androidId!!
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (Build.VERSION.SDK_INT >= 23) {
      StatusBarUtils.setStatusBarColor(this, getColor(R.color.color_121218))
    }
    binding = UserInfoAnalyticBinding.inflate(layoutInflater)
    setContentView(binding.root)
    StatusBarUtils.setDarkStatusBar(this)
    // A missing intent, extras bundle or key counts as false.
    showGender = intent?.extras?.getBoolean("is_show_gender") == true
    showAge = intent?.extras?.getBoolean("is_show_age") == true
    // If both pages were shown, the screen closes straight away. Otherwise the gender page takes
    // priority, so the age page appears here only when gender was already shown.
    when {
      showGender && showAge -> {
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
      }
      !showGender -> {
        binding.ageLayout.visibility = View.GONE
        AppCommonReport.reportEvent("expose", "user_profile", "gender_page", null)
        binding.subtitleText.text = getResString(R.string.str_analytic_gender)
      }
      !showAge -> {
        binding.genderLayout.visibility = View.GONE
        binding.ageLayout.visibility = View.VISIBLE
        binding.titleText.text = getResString(R.string.str_analytic_age)
        binding.subtitleText.text = getResString(R.string.really_check_age)
        reportAgeExposure()
      }
    }

    binding.skipButton.setOnClickListener { onSkipClick(it) }
    // Whichever page was just displayed is marked as shown, in the field and in preferences, so it
    // is not offered again.
    if (!showGender) {
      showGender = true
      UserInfoSelectorManager.recordSelected("is_show_gender", true)
    } else if (showGender && !showAge) {
      saveAgeShown()
    }

    binding.ageOption1.setOnClickListener { onAge1Click(it) }
    binding.ageOption5.setOnClickListener { onAge5Click(it) }
    binding.ageOption6.setOnClickListener { onAge6Click(it) }
    binding.ageOption7.setOnClickListener { onAge7Click(it) }
    binding.ageOption8.setOnClickListener { onAge8Click(it) }
    binding.ageOption4.setOnClickListener { onAge4Click(it) }
    binding.maleButton.setOnClickListener { onMaleButtonClick(it) }
    binding.maleLabel.setOnClickListener { onMaleLabelClick(it) }
    binding.femaleLabel.setOnClickListener { onFemaleLabelClick(it) }
    binding.femaleButton.setOnClickListener { onFemaleButtonClick(it) }
  }

  override fun onStop() {
    super.onStop()
    LifecycleDispatcher.instance().dispatchStop()
  }

  /**
   * Reporting before checkCompletion keeps gender_page on the event; selectedGender is set last,
   * after a possible finish.
   */
  private fun selectMale() {
    reportSelection("gender", 1)
    EventTracker.instance().trackEvent(this, "Registration_Male")
    checkCompletion()
    UserInfoSelectorManager.selectedGender = 1
  }

  private fun selectFemale() {
    reportSelection("gender", 2)
    checkCompletion()
    UserInfoSelectorManager.selectedGender = 2
  }
}
