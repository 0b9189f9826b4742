package com.garnenix.us.maga

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CocoSchemeUtilTest {

    @get:Rule val backend = BackendRule()

    // A review link opens the comment page with the post id as a number and the review.
    @Test
    fun reviewLinkOpensCommentDetail() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // id=42 must arrive as the long extra 42 and rid=7 as the id of the Review parcel, while
        // from=push is passed on as the "__intent_from" string extra.
        assertTrue(CocoSchemeUtil.openScheme(activity, "pengpeng://reviewdetail?id=42&rid=7&from=push"))
        // nextStartedActivity pops the oldest recorded start, so this reads the intent that the
        // call above launched.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommentDetail::class.java.name, started.component?.className)
        assertEquals(42L, started.getLongExtra(CommentDetail.EXTRA_PID, 0L))
        @Suppress("DEPRECATION")
        assertEquals(7L, (started.getParcelableExtra<Review>(CommentDetail.EXTRA_REVIEW))?.id)
        assertEquals("push", started.getStringExtra("__intent_from"))
    }

    // A role link without a role id or mid opens nothing.
    @Test
    fun roleLinkWithoutIdsOpensNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(CocoSchemeUtil.openScheme(activity, "pengpeng://roledetail?mid=5"))
        // A null here means the shadow recorded no start at all, not merely a start of some other
        // page.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
