/*
 * Shows one follow notification: the follower's avatar, the time, their name with a coloured
 * suffix, and a follow button. bindData fills the views, makes the holder the click handler, then
 * calls matchesData to redraw the read-state background and button. Tapping the row marks the
 * message read and opens MemberActivity. Tapping the button follows the member, then saves and
 * redraws. A long press passes the message to the adapter's MessageOperation.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.FollowMessage
import unnamed.MessageFollowBinding
import unnamed.MessageOperation
import unnamed.TimeFormatter

class MessageFollowHolder(view: View): BaseMagaViewHolder<FollowMessage>(view), View.OnClickListener,
    View.OnLongClickListener {

    val binding = MessageFollowBinding.bind(view)

    /**
     * Built on first use from the hosting context, which must be a ViewModelStoreOwner or the cast
     * throws; every holder under the same owner gets the same instance.
     */
    private val messageViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }

    private val memberViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(MemberViewModel::class.java)
    }

    private fun openMemberPage() {
        val intent = Intent(context, MemberActivity::class.java)
        intent.putExtra("__intent_data", data.member)
        // Marks the message read before leaving, so its background already shows the read state
        // when the list is seen again.
        followMember()
        if (UiConfig.uiHelper.findActivity(context) == null) {
            // 如果仅仅是使用ApplicationContext跳转，需要开启New Task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: FollowMessage) {
        // A message with no member leaves the views and listeners exactly as the previous binding
        // set them.
        val member = data.member ?: return
        binding.avatars.setAvatars(listOf(member))
        // The timestamp is scaled by 1000 before formatting, e.g. 60 becomes 60000.
        binding.time.text = TimeFormatter.format(data.timestamp * 1_000)
        // SpannableString
        val spanStr = SpannableStringBuilder(member.name ?: "")
        // Only the suffix is coloured: for the name "Ann", start is 3 and the span covers from 3
        // to the new end, 8.
        val start = spanStr.length
        spanStr.append(" 关注了你")
        spanStr.setSpan(ForegroundColorSpan(getColorRes(R.color.red_FF8A80)), start, spanStr.length, Spanned.SPAN_COMPOSING)
        binding.content.text = spanStr

        binding.followButton.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        binding.root.setOnLongClickListener(this)
        // The result is ignored; the call is made only for its background and button updates.
        matchesData(data)
    }

    override fun matchesData(data: FollowMessage): Boolean {
        val member = data.member ?: return false
        // followState 0 (not yet opened) and every other value get different greys.
        itemView.setBackgroundColor(getColorRes(if (data.followState == 0) R.color.gray_neutral_F2 else R.color.gray_sparkle_EEEEEE))
        binding.followButton.setFollowState(member.atted)
        return true
    }

    private fun updateFollowState() {
        val member = data.member ?: return
        // On success the message is saved and redrawn so the button reflects member.atted; on
        // failure only an error is shown.
        memberViewModel.attMemberWithCallbacks(member, {
            messageViewModel.updateFollowMessage(data)
            matchesData(data)
        }) {
            this@MessageFollowHolder.showError(it)
        }
    }

    // Marks the message as read the first time it is opened
    private fun followMember() {
        if (data.followState == 0) {
            data.followState = 1
            messageViewModel.updateReadStateByData(data)
            matchesData(data)
        }
    }

    override fun onClick(v: View?) {
        when(v) {
            binding.followButton -> {
                updateFollowState()
            }
            binding.root -> {
                openMemberPage()
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // If no MessageOperation is stored under this key, the press is still consumed.
        val op = adapter.mExtend["extent_message_op"]
        if (op is MessageOperation) {
            op.handle(data, itemView) {
                adapter.itemRemoved(data)
            }
        }
        return true
    }

}
