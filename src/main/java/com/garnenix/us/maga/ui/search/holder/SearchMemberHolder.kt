/*
 * A search-result row for a member that shows the avatar, name, fan count and a follow button.
 * Tapping the row opens MemberActivity with the member in the "__intent_data" extra. The follow
 * button calls MemberViewModel.attMemberWithCallbacks: on success it refreshes the button, and on
 * error it shows the throwable. When the user is not logged in, the click first starts
 * PhoneLoginActivity through launch, and the result callback makes the same follow call.
 */
package com.garnenix.us.maga.ui.search.holder

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import unnamed.FollowChangedEvent
import unnamed.ItemSearchMemberBinding
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.KeyboardUtils
import unnamed.launch
import org.greenrobot.eventbus.EventBus

class SearchMemberHolder(view: View) : BaseMagaViewHolder<Member>(view) {

    var binding = ItemSearchMemberBinding.bind(view)

    /**
     * This looks the view model up on every call. ViewModelProvider returns the same instance for
     * the same owner, so calls share state. The context must be a ViewModelStoreOwner.
     */
    private fun getViewModel(): MemberViewModel {
        return ViewModelProvider(context as ViewModelStoreOwner).get(MemberViewModel::class.java)
    }

    private fun onItemClick(data: Member, view: View) {
        val ctx = context
        val intent = Intent(ctx, MemberActivity::class.java)
        intent.putExtra("__intent_data", data)
        // findActivity returns null when the context has no activity behind it. Starting an
        // activity from such a context needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (UiConfig.uiHelper.findActivity(ctx) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent, null)
        // Hides the soft keyboard through the row's root view, then notifies EventBus subscribers
        // with a FollowChangedEvent.
        KeyboardUtils.hideSoftInput(binding.root)
        EventBus.getDefault().post(FollowChangedEvent())
    }

    private fun onFollowClick(member: Member, view: View) {
        val ctx = context
        if (AuthManager.instance.isLoggedIn()) {
            getViewModel().attMemberWithCallbacks(member, {
                updateFollowState(member)
            }, { throwable ->
                showError(throwable)
            })
        } else {
            try {
                val act = UiConfig.uiHelper.findActivity(ctx)
                // Only a FragmentActivity can launch for a result. With any other context the click
                // does nothing.
                if (act is FragmentActivity) {
                    val intent = Intent(ctx, PhoneLoginActivity::class.java)
                    intent.putExtra("from", "follow")
                    launch(act, intent) {
                        it.resultCode
                        // Repeats the logged-in path's follow call with the same success and error
                        // handlers.
                        getViewModel().attMemberWithCallbacks(member, {
                            updateFollowState(member)
                        }, { throwable ->
                            showError(throwable)
                        })
                    }.withCallback(LoginCallback())
                }
            } catch (t: Throwable) {
                // Any failure while finding the activity or starting login is printed and logged,
                // and the click then has no further effect.
                t.printStackTrace()
                Logger.error("tryActionWithLogin", t)
            }
        }
    }

    override fun bindData(member: Member) {
        itemView.setOnClickListener {
            onItemClick(member, it)
        }
        MagaImageLoader.instance.loadMemberAvatar(binding.image, member)
        binding.name.text = member.name

        // Both values are reset on every bind, so a reused row does not keep the previous member's
        // button state or count.
        updateFollowState(member)
        updateFansCount(member)
        binding.followButton.setOnClickListener {
            onFollowClick(member, it)
        }
    }

    override fun matchesData(data: Member): Boolean {
        return false
    }

    /**
     * Every branch writes the count followed by 粉丝. For example, 0 gives "0 粉丝" and 12 gives "12
     * 粉丝". A null member leaves the text unchanged.
     */
    private fun updateFansCount(member: Member?) {
        member?.apply {
            if (this.fans == 0L) {
                binding.fans.text = "0 粉丝"
            } else if (this.fans == 1L) {
                binding.fans.text = "${this.fans} 粉丝"
            } else {
                binding.fans.text = "${this.fans} 粉丝"
            }
        }
    }

    private fun updateFollowState(member: Member?) {
        // The button is hidden for the member whose id equals MagaUsage.memberId. A null member
        // shows the button without setting its state.
        if (member != null && member.id == MagaUsage.memberId) {
            binding.followButton.visibility = View.GONE
        } else {
            binding.followButton.visibility = View.VISIBLE
            member?.apply {
                binding.followButton.setFollowState(this.atted)
            }
        }
    }
}
