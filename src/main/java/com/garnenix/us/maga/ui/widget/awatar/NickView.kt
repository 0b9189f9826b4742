/*
 * Shows a member's name in a horizontal row, followed by a container of medal images, with an
 * optional gender drawable at the end of the name. Styled attributes read once at construction set
 * the text size, color, typeface and a cap on medal height. bindMember clears the medals, sets the
 * name and gender icon, then adds one clickable image view per medal, each sized from the text
 * height. onNickUpdated runs on every path out of a bind. Clicks on the name open MemberActivity,
 * and clicks on a medal open a popup or a URL, both through companion functions.
 */
package com.garnenix.us.maga.ui.widget.awatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.member.MemberActivity

import unnamed.MagaImageLoader
import unnamed.MagaLinearLayout
import unnamed.MedalPopupWindow
import unnamed.MedalTipWindow
import unnamed.NickViewBinding
import unnamed.R

class NickView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MagaLinearLayout(context, attrs, defStyleAttr) {

    private val binding: NickViewBinding

    private var nameColorId: Int = 0

    var showGenderIcon = false
    var showLevel = false
    var maxMedalHeight = 0

    init {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.NickView)
        // Attribute indices: 2 is the text size (default 12 dp), 1 the color resource id, 3 the
        // typeface choice, 4 the gender icon flag, 5 the level flag, and 0 the medal height cap,
        // where 0 means no cap.
        val textSize = ta.getDimension(2, dpToPx(12f).toFloat())

        nameColorId = ta.getResourceId(1, 2131099791)
        val typefaceType = ta.getInt(3, 0)
        showGenderIcon = ta.getBoolean(4, false)
        showLevel = ta.getBoolean(5, false)
        maxMedalHeight = ta.getDimension(0, 0f).toInt()
        ta.recycle()

        gravity = Gravity.CENTER_VERTICAL
        clipToPadding = false
        orientation = HORIZONTAL

        binding = NickViewBinding.inflate(LayoutInflater.from(context), this)
        with(binding) {

            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            nameText.setTextColor(getColorRes(nameColorId))
            // A value of 1 selects medium sans-serif and 2 bold sans-serif. Any other value keeps
            // the layout's own typeface.
            when (typefaceType) {
                1 -> {
                    nameText.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }

                2 -> {
                    nameText.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                }
            }

        }
    }

    /**
     * Medal height defaults to the name's font height (descent minus ascent) unless maxMedalHeight
     * is positive. Width keeps the medal's aspect ratio using integer division. Example: a 16 px
     * font with a 60x20 medal gives 48x16, and with maxMedalHeight 24 it gives 72x24. A medal
     * height of 0 gives a square, h by h.
     */
    fun addMedal(medal: Medal) {
        val medalView = AppCompatImageView(context)

        val url = medal.getUrlImgDay()

        url?.let {
            MagaImageLoader.loadUrl(medalView, it)
        }
        val fm = binding.nameText.paint.fontMetricsInt
        var h = fm.descent - fm.ascent
        if (maxMedalHeight > 0) {
            h = maxMedalHeight
        }
        val w = when {
            medal.getHeight() == 0 -> h
            else -> medal.getWidth() * h / medal.getHeight()
        }
        val lp = LinearLayout.LayoutParams(w, h)
        // childCount is this NickView's own child count, not medalContainer's.
        if (childCount == 1) {
            lp.leftMargin = 5
        }
        lp.rightMargin = dpToPx(5f)
        medalView.layoutParams = lp
        medalView.setOnClickListener {
            onMedalClick(medal, this, medalView, it)
        }
        binding.medalContainer.addView(medalView)
        invalidate()
    }

    fun onNickUpdated(member: Member) {}

    fun clearMedals() {
        binding.medalContainer.removeAllViews()
    }

    /**
     * Clearing first keeps repeated binds from stacking medals. Gender 1 and gender 2 each pick an
     * end drawable, and any other value shows none. When showGenderIcon is false, all compound
     * drawables are removed. Medals are added only when needMedal is true and the member has a
     * medal list.
     */
    fun bindMember(member: Member, needMedal: Boolean) {
        val binding = this.binding
        clearMedals()
        binding.nameText.text = member.getName()
        if (showGenderIcon) {
            binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (member.getGender() == 1) 2131232074 else if (member.getGender() == 2) 2131231635 else 0,
                0
            )
            binding.nameText.compoundDrawablePadding = dpToPx(5f)
        } else {
            binding.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        if (!needMedal) {
            onNickUpdated(member)
            return
        }
        val medals = member.getMedals()
        if (medals == null) {
            onNickUpdated(member)
            return
        }
        for (medal in medals) {
            addMedal(medal)
        }
        onNickUpdated(member)
    }

    /**
     * Also resets the typeface to normal, replacing any medium or bold choice made from the
     * typeface attribute.
     */
    fun setNameColorId(color: Int) {
        val binding = this.binding
        nameColorId = color
        binding.nameText.setTextColor(getColorRes(color))
        binding.nameText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Replaces any earlier name listener. The member captured here is the one opened on click,
     * even after the text is later changed with setNick(String).
     */
    fun setNameOnclick(member: Member) {
        binding.nameText.setOnClickListener {
            onNameClick(member, this, it)
        }
    }

    /*仅显示名称*/
    fun setNick(nickText: String?) {
        // Only the medals and the text are reset. The gender drawable and any name click listener
        // stay from the previous bind.
        val binding = this.binding
        clearMedals()
        binding.nameText.text = nickText
    }

    fun setNick(member: Member) {
        bindMember(member, true)
        setNameOnclick(member)
    }
    companion object {

        /**
         * Passes the member under the "__intent_data" extra. When findActivity finds no Activity
         * for the context, FLAG_ACTIVITY_NEW_TASK is added, as Android requires when starting an
         * activity from a non-Activity context.
         */
        fun onNameClick(member: Member, nickView: NickView, v: View) {
            val ctx = nickView.getContext()
            val intent = Intent(ctx, MemberActivity::class.java)
            intent.putExtra("__intent_data", member)
            if (UiConfig.uiHelper.findActivity(ctx) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent, null)
        }

        /**
         * A medal without a description opens its click URL, and only when the view's context is
         * an Activity; otherwise the click does nothing. A medal with a description shows
         * MedalTipWindow if it is a special type and MedalPopupWindow if not, anchored on the
         * tapped medal view.
         */
        fun onMedalClick(medal: Medal, nickView: NickView, medalView: AppCompatImageView, v: View) {
            if (medal.getDesc().isNullOrEmpty()) {
                medal.getClickUrl()?.let {
                    val ctx = nickView.getContext()
                    if (ctx is Activity) {
                        CocoSchemeUtil.openUrl(ctx, it)
                    }
                }
            } else {
                if (medal.isSpecialType()) {
                    MedalTipWindow(nickView.getContext(), medal).showAtAnchor(medalView)
                } else {
                    MedalPopupWindow(nickView.getContext(), medal).showAtAnchor(medalView)
                }
            }

        }
    }
}
