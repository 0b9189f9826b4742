package com.garnenix.us.maga.ui.tabs.newhome

import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.operation.dlg.DailyActivityDlg
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.settingv2.youth.dlg.YouthModeDlg
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountActivityDlgHelper
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountDlg
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The Home tab's own chain of pop-ups, as a registered guest meets them after start. */
@RunWith(RobolectricTestRunner::class)
class TabAgiHomeFragmentAllTest {
    @get:Rule
    val backend = BackendRule()

    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun guest() {
        resetToFirstLaunch()
        signInGuest()
        // real-name checked, so the chain's identity step lets it go on
        backend.server.state.accounts[AuthManager.getMemberId()]!!.extra.put("is_real_name_authentication", 1)
    }

    @After
    fun close() {
        controller?.destroy()
    }

    /** A picture the dialogs can load: a small PNG file. */
    private fun image(): JSONObject {
        val file = File.createTempFile("pop", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", file)
        return JSONObject().put("url", file.toURI().toString()).put("w", 30).put("h", 40)
    }

    /**
     * A special gift (1 h left) waiting for the user, met as a new process meets it: the gift helper keeps
     * once per process whether its dialog showed and the gift it fetched last, so both start afresh.
     */
    private fun gift() {
        backend.server.state.table("special_gift")["601"] = JSONObject().put("background_image", image())
            .put("end_time", System.currentTimeMillis() + 3_600_000L)
            .put("goods_list", JSONArray().put(JSONObject().put("goods_id", 1).put("goods_name", "礼包").put("goods_price", 600)))
        DiscountActivityDlgHelper.popShown = false
        runBlocking { DiscountActivityDlgHelper.updateData() }
    }

    /** MainActivity as the start opens it; the first launch's youth-mode notice is closed, the chain goes on. */
    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        until { shown() is YouthModeDlg }
        shown()!!.findViewById<View>(R.id.cancel)!!.performClick()
    }

    private fun shown(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits for cond while the main looper's clock moves on (the chain's steps are posted with delays). */
    private fun until(cond: () -> Boolean) = backend.awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cond()
    }

    // The daily pop-up shows, then the Lingxi one; each is marked read once shown.
    @Test
    fun dailyThenLingxiPopUp() {
        val activities = backend.server.state.table("home_activity")
        activities["501"] = JSONObject().put("activity_id", 501).put("kind", "daily").put("image", image())
        activities["502"] = JSONObject().put("activity_id", 502).put("kind", "lingxi").put("image", image())
        start()
        until { shown() is DailyActivityDlg }
        val daily = shown()!!
        // the picture across the panel, centred, its close button centred below it and finger-sized
        val picture = daily.findViewById<ImageView>(R.id.big_image)!!
        val close = daily.findViewById<View>(R.id.close)!!
        val panel = picture.parent as View
        assertTrue(picture.width > panel.width / 2 && picture.height > 0 && picture.drawable != null)
        assertEquals(panel.width / 2.0, picture.left + picture.width / 2.0, 1.0)
        assertEquals(panel.width / 2.0, close.left + close.width / 2.0, 1.0)
        assertTrue(close.top >= picture.bottom && close.height >= 40 * panel.resources.displayMetrics.density)
        close.performClick()
        until { shown() is DailyActivityDlg && shown() !== daily }
        shown()!!.findViewById<View>(R.id.close)!!.performClick()
        backend.awaitUntil { backend.server.requests("/activity/set_daily_activity_read").size == 2 }
        assertEquals(listOf(501L, 502L), backend.server.requests("/activity/set_daily_activity_read").map { it.body.getLong("activity_id") })
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // With no daily pop-up, the special gift's dialog shows and is marked read; its floating entry shows.
    @Test
    fun specialGiftDialogAndFloat() {
        gift()
        start()
        until { shown() is DiscountDlg }
        // the count-down's words read on its backdrop's placeholder (the gift names no backdrop picture)
        val countDown = shown()!!.findViewById<TextView>(R.id.tv_count_down)!!
        val backdrop = shown()!!.findViewById<ImageView>(R.id.img_cyt_down_bg)!!
        until { backdrop.drawable is GradientDrawable && countDown.text.startsWith("距离特惠结束") }
        val behind = (backdrop.drawable as GradientDrawable).color!!.defaultColor
        assertTrue(backdrop.width >= countDown.width && ColorUtils.calculateContrast(countDown.currentTextColor, behind) >= 4.5)
        backend.awaitUntil { backend.server.requests("/activity/set_special_gift_read").isNotEmpty() }
        assertEquals(601L, backend.server.requests("/activity/set_special_gift_read").single().body.getLong("special_gift_window_id"))
        shown()!!.findViewById<View>(R.id.close)!!.performClick()
        // the next visit of the tab shows the floating entry
        val home = controller!!.get().supportFragmentManager.fragments.filterIsInstance<TabAgiHomeFragmentAll>().single()
        controller!!.pause().resume()
        until { home.requireView().findViewById<View>(R.id.discount_float)!!.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // After the daily and Lingxi pop-ups (the first commit's order: the gift waits for the tab's next
    // visit), the special gift's dialog shows and is marked read; the Home tab's floating entry shows.
    @Test
    fun specialGiftAfterTheDailyPopUps() {
        val activities = backend.server.state.table("home_activity")
        activities["501"] = JSONObject().put("activity_id", 501).put("kind", "daily").put("image", image())
        activities["502"] = JSONObject().put("activity_id", 502).put("kind", "lingxi").put("image", image())
        gift()
        start()
        until { shown() is DailyActivityDlg }
        val daily = shown()!!
        daily.findViewById<View>(R.id.close)!!.performClick()
        until { shown() is DailyActivityDlg && shown() !== daily }
        shown()!!.findViewById<View>(R.id.close)!!.performClick()
        val main = controller!!.get()
        main.findViewById<View>(R.id.tabDiscoverItem)!!.performClick()
        main.findViewById<View>(R.id.tabHomeItem)!!.performClick()
        until { shown() is DiscountDlg }
        backend.awaitUntil { backend.server.requests("/activity/set_special_gift_read").isNotEmpty() }
        val home = main.supportFragmentManager.fragments.filterIsInstance<TabAgiHomeFragmentAll>().single()
        until { home.requireView().findViewById<View>(R.id.discount_float)!!.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // With two banners served, the home shows the banner under its top bar and the home list under it,
    // both on a 360x640 screen; a finger's tap on the banner opens its topic.
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun bannersStandAboveTheHomeList() {
        val tid = backend.server.state.newId()
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "电影")
        val banners = JSONArray()
        for (n in 1..2) banners.put(JSONObject().put("img", image().getString("url")).put("scheme", "pengpeng://topicdetail?id=$tid").put("banner_id", n))
        backend.server.state.config.put("discover_banner_list", banners)
        start()
        val main = controller!!.get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<TabAgiHomeFragmentAll>().single().requireView()
        val banner = home.findViewById<com.youth.banner.Banner>(R.id.banner)!!
        val screen = main.window.decorView
        val dp = main.resources.displayMetrics.density
        fun layOut() {
            screen.measure(View.MeasureSpec.makeMeasureSpec((360 * dp).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((640 * dp).toInt(), View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, screen.measuredWidth, screen.measuredHeight)
        }
        fun shown(v: View) = Rect().takeIf { v.isShown && v.getGlobalVisibleRect(it) && it.height() == v.height }
        until { layOut(); shown(banner) != null }
        val list = shown(home.findViewById(R.id.view_pager)!!)!!
        val top = shown(banner)!!
        assertTrue(top.height() >= 100 * dp - 1 && list.top >= top.bottom && list.height() >= 200 * dp && list.bottom <= screen.height)
        val down = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, top.exactCenterX(), top.exactCenterY(), 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, top.exactCenterX(), top.exactCenterY(), 0))
        until { shadowOf(main).peekNextStartedActivity()?.component?.className == TopicDetailActivity::class.java.name }
        assertEquals(tid, shadowOf(main).nextStartedActivity.getParcelableExtra<Topic>("__intent_data")!!.topicId)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
