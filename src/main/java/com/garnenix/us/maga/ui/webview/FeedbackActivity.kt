/*
 * Hosts a FeedbackFragment in the container under the tag "FeedbackFragment". If the fragment
 * manager already holds one, for example after recreation, that one is reused instead of adding a
 * second. A new fragment gets a JsBridgeCallback, through which it drives this activity's progress
 * bar and title and asks for user and stat parameters. Both the back button and the system back
 * key offer the event to the fragment first, then fall back to normal back handling.
 */
package com.garnenix.us.maga.ui.webview

import android.os.Bundle
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.AuthManager
import org.json.JSONObject
import unnamed.ApiParams
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.FeedbackBinding
import unnamed.FeedbackFragment
import unnamed.JsBridgeCallback

class FeedbackActivity : BaseActivity() {

  private lateinit var binding: FeedbackBinding
  private var feedbackFragment: FeedbackFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = FeedbackBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The top inset pads the whole container rather than a toolbar.
    applyTopInset { event ->
      binding.container.setPadding(0, event.topInset(), 0, 0)
    }

    binding.backButton.setOnClickListener {
      // Goes through onBackPressed so the fragment can handle it first.
      onBackPressed()
    }
    binding.progressBar.progressDrawable = ColorResolver.getDrawable(this, R.drawable.progressbar)

    // Looking up by tag avoids stacking a duplicate when the manager has restored a fragment. The
    // reused one is given no new callback here.
    val existFragment = supportFragmentManager.findFragmentByTag("FeedbackFragment")
    if (existFragment is FeedbackFragment) {
      feedbackFragment = existFragment
      // commitAllowingStateLoss does not throw if state was already saved, at the cost of the
      // transaction possibly being lost.
      supportFragmentManager.beginTransaction()
        .show(feedbackFragment!!)
        .commitAllowingStateLoss()
    } else {
      feedbackFragment = FeedbackFragment.newInstance(object : JsBridgeCallback {
        override fun onProgressChanged(progress: Int) {
          binding.progressBar.progress = progress
        }

        override fun showProgress() {
          binding.progressBar.isVisible = true
        }

        // The values are read from AuthManager on each call. h_avatar holds the profile id.
        override fun getUserParams(): JSONObject {
          return JSONObject().apply {
            put("h_nickname", AuthManager.getAuth()?.profile?.name)
            put("h_avatar", AuthManager.getAuth()?.profile?.id)
            put("h_avatarurl", AuthManager.getAuth()?.profile?.avatarStruct?.origin?.url)
            ApiParams.fillStatParams(this)
          }
        }

        override fun hideProgress() {
          // isInvisible keeps the bar's layout space, while showProgress uses isVisible. Both only
          // toggle visibility.
          binding.progressBar.isInvisible = true
        }

        override fun onReceivedTitle(title: String) {
          binding.titleView.text = title
        }
      })
      supportFragmentManager.beginTransaction()
        .add(binding.container.id, feedbackFragment!!, "FeedbackFragment")
        .commitAllowingStateLoss()
    }
  }

  override fun onBackPressed() {
    // If the fragment is missing or canHandleBack returns false, normal back handling runs.
    if (feedbackFragment?.canHandleBack() == true) {
      feedbackFragment!!.handleBack()
    } else {
      super.onBackPressed()
    }
  }
}
