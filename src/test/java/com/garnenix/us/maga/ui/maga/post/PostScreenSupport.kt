package com.garnenix.us.maga.ui.maga.post

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import backend.MagaBackend
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.message.callAs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A post [author] publishes through the stand-in (its text, and a poll when [poll] names options). */
fun BackendRule.publish(author: MagaBackend.Account, text: String, vararg poll: String): Long {
    val body = JSONObject().put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", text)))
    if (poll.isNotEmpty()) body.put("vote", JSONObject().put("title", "选哪个").put("itemList", JSONArray(poll.toList())))
    return callAs(author, "/post/create", body).getJSONObject("post").getLong("id")
}

/** The post's detail as the `pengpeng://postdetail` route opens it, with its first load done. */
fun BackendRule.openPostRoute(pid: Long): PostSlideDetailActivity {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    assertTrue(CocoSchemeUtil.dispatchScheme(host, "pengpeng://postdetail?id=$pid"))
    val intent = shadowOf(host).nextStartedActivity
    val detail = Robolectric.buildActivity(PostSlideDetailActivity::class.java, intent).setup().get()
    awaitUntil { server.requests("/post/detail").isNotEmpty() && detail.findViewById<View>(com.garnenix.us.maga.R.id.progress)?.visibility == View.GONE }
    return detail
}

/** The shown TextView reading [text] under this view, or its nearest ancestor that takes clicks. */
fun View.clickable(text: String): View? {
    if (visibility != View.VISIBLE) return null
    if (this is TextView && this.text.toString() == text) {
        var v: View? = this
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).clickable(text)?.let { return it }
    }
    return null
}

/** Clicks the view showing [text] in the latest dialog. */
fun clickInLatestDialog(text: String) {
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    val view = dialog.window!!.decorView.clickable(text) ?: error("no \"$text\" in the dialog")
    view.performClick()
}

/** The device is online (the post actions check the connection before they send). */
fun goOnline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
}
