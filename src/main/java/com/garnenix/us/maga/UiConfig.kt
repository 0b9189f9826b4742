/*
 * Static UI helpers gathered in one companion object. They set app-wide SmartRefreshLayout
 * defaults, scroll RecyclerViews, compute clamped or snapped aspect ratios and image sizes, and
 * format durations and SHA-256 hex. They also open deep links through CocoSchemeUtil and give
 * access to SharedPreferences through PreferencesProvider. getUserPreferences reads MagaUsage's
 * member id to name one preference file per member. initSmartRefresh installs the initializer,
 * header creator and footer creator that SmartRefreshLayout applies to each layout it builds, so
 * it needs to run before those layouts are inflated.
 */
package com.garnenix.us.maga

import android.app.Activity
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ContextProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.widget.lottie.FrodoRefreshHeader
import com.garnenix.us.maga.util.CommonUIUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.security.MessageDigest
import java.util.Formatter
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.CompatConfig
import unnamed.Logger2
import unnamed.Logger3
import unnamed.PreferencesProvider
import unnamed.RefreshFooterView

class UiConfig {

    companion object {
        val uiHelper get() = this
        /**
         * The JvmName is needed because uiHelper and UiHelper would otherwise both produce a
         * getUiHelper() getter on the JVM; both return the companion itself.
         */
        @get:JvmName("getUiHelperAlias")
        val UiHelper get() = this

        /** When the user last acted (like, dislike ...), as SystemClock.elapsedRealtime(). */
        @Volatile
        var lastUserActionTime = 0L
            /**
             * Only notifyUserAction writes this; elapsedRealtime counts from boot, so intervals
             * measured against it do not jump when the wall clock is changed.
             */
            private set

        fun notifyUserAction() {
            lastUserActionTime = android.os.SystemClock.elapsedRealtime()
        }

        /** The post actions' name for [notifyUserAction]: restarts the time since the user's last action. */
        fun reset() = notifyUserAction()

        val minAspect = 1f
        val maxAspect = 2f
        /**
         * 3f / 3f is 1f, the same as minAspect.
         */
        val defaultAspect = 3f / 3f

        // 刷新布局的全局默认参数
        private fun initRefreshLayout(context: Context, refreshLayout: RefreshLayout) {
            // A drag rate of 2 lets the header and footer be pulled to twice their height; the
            // rebound takes 350 ms.
            refreshLayout.setHeaderMaxDragRate(2f)
            refreshLayout.setFooterMaxDragRate(2f)
            refreshLayout.setReboundDuration(350)
            // Load-more works even when the list does not fill the screen, but with auto load-more
            // off it only starts when the user pulls the footer.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
            refreshLayout.setEnableOverScrollBounce(false)
            refreshLayout.setEnableAutoLoadMore(false)
            refreshLayout.setEnableScrollContentWhenLoaded(true)
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
            refreshLayout.setEnableHeaderTranslationContent(true)
        }

        private fun createRefreshHeader(context: Context, refreshLayout: RefreshLayout): RefreshHeader {
            return FrodoRefreshHeader(context)
        }

        private fun createRefreshFooter(context: Context, refreshLayout: RefreshLayout): RefreshFooter {
            return RefreshFooterView(context)
        }

        fun isValidEmail(email: String?): Boolean {
            if (email == null || "" == email) return false
            val t = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
            val pattern: Pattern = Pattern.compile(t)
            val matcher: Matcher = pattern.matcher(email)
            return matcher.matches()
        }

        fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
            scrollToPositionSmooth(recyclerView, position, false)
        }

        /** Scrolls to [position] once the list has laid out its new items (100 ms later). */
        fun scrollToEndWithDelay(recyclerView: RecyclerView, position: Int) {
            recyclerView.postDelayed({ scrollToPosition(recyclerView, position) }, 100)
        }

        fun scrollToPositionSmooth(recyclerView: RecyclerView, position: Int, smooth: Boolean) {
            if (recyclerView.adapter == null) {
                return
            }
            // Asking for a scroll while the RecyclerView is computing its layout is skipped
            // outright; the request is not queued.
            if (recyclerView.isComputingLayout) {
                return
            }
            // Any layout manager that is not a LinearLayoutManager (GridLayoutManager is one) gets
            // a plain scrollToPosition with no range check; the bounds check below applies only to
            // linear ones.
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                recyclerView.scrollToPosition(position)
            } else {
                val adapter = recyclerView.adapter

                if (position < 0 || position >= adapter!!.itemCount) {
                    return
                }

                if (smooth) {
                    (recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                        recyclerView,
                        null,
                        position
                    )
                } else {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
                }
            }
        }

        fun scrollToPositionWithOffset(recyclerView: RecyclerView, position: Int, offset: Int, smooth: Boolean) {
            if (recyclerView.adapter == null) {
                return
            }
            if (recyclerView.isComputingLayout) {
                return
            }
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                recyclerView.scrollToPosition(position)
            } else {
                val adapter = recyclerView.adapter

                if (position < 0 || position >= adapter!!.itemCount) {
                    return
                }

                // The offset is used only in the non-smooth path; a smooth scroll goes to the
                // position and ignores it.
                if (smooth) {
                    (recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                        recyclerView,
                        null,
                        position
                    )
                } else {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
                }
            }
        }

        fun sha256Hex(strSrc: String?): String? {
            if (strSrc == null) {
                return null
            }
            val bt = strSrc.toByteArray(Charsets.UTF_8)
            try { //将获取到bt字节数组输入SHA256进行哈希计算
                val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                md.update(bt) //返回一个长度为32字节的哈希值
                // The SHA-256 digest is 32 bytes, so the result is 64 lowercase hex characters; a
                // null input or any exception gives null.
                return toHexString(md.digest())
            } catch (e: Throwable) {
            }
            return null
        }

        fun formatDuration(timeMs: Long): String {
            // Zero, negative, and 24 hours or more all give "00:00"; 23:59:59 is the longest time
            // shown.
            if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
                return "00:00"
            }
            // For 3,725,000 ms, totalSeconds is 3725, seconds 5, minutes 62 % 60 = 2 and hours 1,
            // giving "1:02:05"; 65,000 ms has no hours and gives "01:05".
            val totalSeconds = timeMs / 1000
            val seconds = (totalSeconds % 60).toInt()
            val minutes = (totalSeconds / 60 % 60).toInt()
            val hours = (totalSeconds / 3600).toInt()
            val stringBuilder = StringBuilder()
            val mFormatter = Formatter(stringBuilder, Locale.getDefault())
            return if (hours > 0) {
                mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter.format("%02d:%02d", minutes, seconds).toString()
            }
        }

        fun toHexString(byteArray: ByteArray): String {
            val result = StringBuilder()
            for (b in byteArray) {
                // Masking with 0xFF turns a signed byte into 0..255 first, so -1 gives "ff" rather
                // than a sign-extended value, and 10 gives "a", which is padded to "0a".
                val sign = b.toInt() and 0xFF
                val hexVal = Integer.toHexString(sign)
                if (hexVal.length == 1) {
                    result.append("0").append(hexVal)
                } else {
                    result.append(hexVal)
                }
            }
            return result.toString()
        }

        fun delay(l: Long = 50) {}

        fun calcImageSize(isBigSize: Boolean, wHRatio: Float): IntArray {
            // minSize is the screen's short side minus a 102 dp or 74 dp margin in px; with
            // minSize 900, a ratio of 1 gives [450, 1], a wider ratio gives [599, 1] and a taller
            // one [599, 2].
            val minSize = CommonUIUtils.shortSide - (if (isBigSize) 102 else 74).dp2px()
            val size = IntArray(2)

            // A NaN ratio matches none of the branches and returns [0, 0].
            if (wHRatio == 1f) {
                size[0] = minSize / 2
                size[1] = 1
            } else if (wHRatio > 1f) {
                size[0] = 2 * minSize / 3 - 1
                size[1] = 1
            } else if (wHRatio < 1f) {
                size[0] = 2 * minSize / 3 - 1
                size[1] = 2
            }
            return size
        }

        fun isActivityAlive(context: Context?): Boolean {
            // Null, non-activity and one-level-wrapped contexts go through findActivity; when it
            // finds nothing, the result is false.
            val act = findActivity(context) ?: return false
            return !(act.isFinishing || act.isDestroyed)
        }

        fun finishRefreshOrLoad(gu: RefreshLayout?) {
            if (gu == null) {
                return
            }
            // In any other state, such as None, both finish calls are made so that neither
            // indicator stays showing.
            when (gu.state) {
                RefreshState.Refreshing -> {
                    gu.finishRefresh()
                }

                RefreshState.Loading -> {
                    gu.finishLoadMore()
                }

                else -> {
                    gu.finishRefresh()
                    gu.finishLoadMore()
                }
            }
        }

        fun copyToClipboard(text: String) {
            val clipboard = ContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE)
            // When the service is missing or is not a ClipboardManager, nothing is copied and no
            // error is raised.
            if (clipboard !is ClipboardManager) {
                return
            }

            val clip = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clip)
        }

        /** Whether [mid] is the signed-in member (see MagaUsage.isCurrentMember). */
        fun isCurrentMember(mid: Long?): Boolean = MagaUsage.isCurrentMember(mid)

        fun findActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            if (context is Activity) {
                return context
            }
            // Only one level of ContextWrapper is unwrapped; an activity buried deeper is not
            // found and null is returned.
            if (context is ContextWrapper && context.baseContext is Activity) {
                return context.baseContext as Activity
            }
            return null
        }

        fun handleDeepLink(context: Context, intent: Intent?): Boolean {
            if (intent == null) {
                return false
            }
            try {
                val action = intent.action
                if (action != null) {
                    when (action) {
                        Intent.ACTION_VIEW -> {
                            // 处理外部跳转的逻辑
                            val data = intent.data
                            // The data is cleared before dispatch, so a second call with the same
                            // intent finds no data and returns false instead of opening the link
                            // again.
                            intent.data = null
                            if (data != null) {
                                // The link is used as received, so %xx escapes and '+' stay inside
                                // their parts, and dispatch errors end in the catch below.
                                val uri = data
                                Logger2.info(
                                    "dispatchDeepLink",
                                    "host:${uri.host}  path:${uri.encodedPath}   query:${uri.encodedQuery}"
                                )
                                // The dispatch result is returned only when the context leads to
                                // an activity; otherwise the method falls through to false.
                                findActivity(context)?.let { return CocoSchemeUtil.dispatchScheme(it, uri.toString()) }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger3.d(
                    "deeplink",
                    e.message
                )
            }
            return false
        }

        fun openSchemeFromIntent(activity: Activity, intent: Intent?) {
            intent?.data?.let { uri ->
                openScheme(activity, uri.toString())
            }
        }

        fun openScheme(activity: Activity, scheme: String?, requestCode: Int = -1, from: String? = "") {
            CocoSchemeUtil.dispatchScheme(activity, scheme, requestCode, from);
        }

        fun dpToPx(value: Float): Float {
            // The value is multiplied by the display density, e.g. 16 dp on a density of 3 gives
            // 48 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                ContextProvider.get().resources.displayMetrics
            )
        }


        /**
         * 按进度在起始值和结束值之间线性插值
         */
        fun lerp(fraction: Float, startValue: Float, endValue: Float): Float {
            // A fraction of 0.25 between 100 and 200 gives 125; fractions outside 0..1 extrapolate
            // beyond the two values.
            return startValue + fraction * (endValue - startValue)
        }

        // The video views name the gif limits getGifRatio and the snapped ratio calcRatio.
        fun getGifRatio(width: Int, height: Int): Float = getLimitedRatio(width, height)

        fun calcRatio(width: Int, height: Int): Float = getSnappedRatio(width, height)

        fun getClampedRatio(width: Int, height: Int): Float {
            var aspect = 1f
            // Missing or non-positive sizes give a ratio of 1; the result is then kept between
            // getMinRatio() (1) and 2.4, e.g. 1080x1920 (0.5625) gives 1, 3000x1000 gives 2.4 and
            // 1500x1000 stays 1.5.
            if (height > 0 && width > 0) {
                aspect = width * 1.0f / height
            }
            val min = getMinRatio()
            if (aspect < min) {
                aspect = min
            } else if (aspect < 2.4f) {

            } else {
                aspect = 2.4f
            }
            return aspect
        }

        fun getLimitedRatio(width: Int = 0, height: Int = 0,min: Float = 0.66f): Float {
            var aspect = 1f
            if (height > 0 && width > 0) {
                aspect = width * 1.0f / height
            }
            val max = getMaxRatio()
            // The lower bound is the min argument (0.66 by default) and the upper bound is
            // maxAspect (2), so 1080x1920 gives 0.66 and 3000x1000 gives 2.
            if (aspect < min) {
                aspect = min
            } else if (aspect < max) {

            } else {
                aspect = max
            }
            return aspect
        }

        fun getSnappedRatio(width: Int, height: Int): Float {
            var aspect = 1f
            if (height > 0 && width > 0) {
                aspect = width * 1.0f / height
            }
            val min169 = getMinRatio()
            // Only ratios above 2.4 or below 0.5625 are moved to those bounds; everything between
            // them, on either side of 1, is returned unchanged, e.g. 400x1000 (0.4) gives 0.5625
            // and 1.8 stays 1.8.
            if (aspect == min169) {
                aspect = min169
            } else if (aspect > min169 && aspect > 2.4f) {
                aspect = 2.4f
            } else if (aspect < min169 && aspect < 0.5625f) {
                aspect = 0.5625f
            }
            return aspect

        }

        fun getPreferences(type: MagaSharedPreferences): SharedPreferences {
            // The file name is the enum constant's name, so each MagaSharedPreferences type maps
            // to its own preference file.
            return PreferencesProvider.get(type.name)
        }

        fun getUserPreferences(type : MagaSharedPreferences, diffByUser: Boolean) : SharedPreferences {
            return if (diffByUser) {
                // With member id 42 and type Usage, the file is "42_Usage"; with nobody signed in
                // the id is 0, so every logged-out state shares "0_Usage".
                PreferencesProvider.get("${MagaUsage.getMemberId()}_${type.name}")
            } else {
                PreferencesProvider.get(type.name)
            }
        }

        fun getMinRatio(): Float {
            return UiConfig.minAspect
        }

        fun getMaxRatio(): Float {
            return UiConfig.maxAspect
        }

        /** The aspect ratios the banner ad test screen shows a slot for, narrowest first. */
        fun getMinAspect(): List<Float> = listOf(minAspect, maxAspect)


        fun initSmartRefresh() {
            //设置全局的初始化器和Header构建器
            SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
                initRefreshLayout(context, layout)
            };

            SmartRefreshLayout.setDefaultRefreshHeaderCreator {  context, layout ->
                createRefreshHeader(context, layout)
            }

            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                createRefreshFooter(context, layout)
            };
            // CompatConfig is switched on here as well, in the same call as the refresh defaults.
            CompatConfig.setEnabled(true);

        }

    }


}
