/*
 * Binds a Member to a list row and wires two clicks. The row opens MemberActivity with the member
 * under "__intent_data". The follow button asks the host screen's MemberViewModel to toggle the
 * follow and then redraws the button, whose look comes only from updateFollowState, which also
 * runs on each bind.
 */
package com.garnenix.us.maga.ui.member.holder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel

/** A row of the fans/follows list: name, sign and a follow button; a click opens the member. */
class MemberHolder(view: View) : BaseMagaViewHolder<Member>(view) {

    private val name: TextView = view.findViewById(R.id.member_name)
    private val sign: TextView = view.findViewById(R.id.member_sign)
    private val follow: TextView = view.findViewById(R.id.member_follow)

    override fun bindData(data: Member) {
        name.text = data.name
        sign.text = data.sign
        updateFollowState(data)
        view.setOnClickListener {
            val intent = Intent(context, MemberActivity::class.java)
            intent.putExtra("__intent_data", data)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the current task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        follow.setOnClickListener {
            // The context must be a ViewModelStoreOwner, such as the host activity, so every row
            // shares that screen's one MemberViewModel; any other context throws
            // ClassCastException here.
            ViewModelProvider(context as ViewModelStoreOwner).get(MemberViewModel::class.java)
                .attMemberWithCallbacks(data, { updateFollowState(data) }, { showError(it) })
        }
    }

    /**
     * Hides the button on the current member's own row; otherwise the selected state and the label
     * follow isAtted, e.g. true gives member_followed.
     */
    private fun updateFollowState(member: Member) {
        follow.visibility = if (MagaUsage.instance.isCurrentMember(member.id)) View.GONE else View.VISIBLE
        follow.isSelected = member.isAtted
        follow.setText(if (member.isAtted) R.string.member_followed else R.string.member_follow)
    }
}
