package com.garnenix.us.maga.ui.webview

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import unnamed.AppContext
import unnamed.ToastUtils

class UrlLauncher {

  companion object {

    /**
     * Open given url in an external app and alert if failed to open.
     * Unless [ignoreCheckBlock] is set, empty and http(s) urls are not opened.
     */
    fun openUrl(url: String, showError: Boolean, ignoreCheckBlock: Boolean): Boolean {
      if (!ignoreCheckBlock && (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://"))) {
        return false
      }

      val result = openInApp(url)
      if (!result && showError) {
        ToastUtils.show("Failed to open app")
      }
      return result
    }

    fun openInApp(url: String?): Boolean {
      if (TextUtils.isEmpty(url)) return false

      val uri = Uri.parse(url)
      return if (null == uri?.scheme) {
        // no scheme to open with
        false
      } else try {
        val intent = Intent().apply {
          action = Intent.ACTION_VIEW
          data = uri
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        AppContext.get().startActivity(intent)
        true
      } catch (t: Throwable) {
        false
      }
    }
  }
}
