/*
 * Shows the members attached to one MessageLike, which arrives in the intent under
 * "__intent_data". setupView closes the screen unless that like has members and a non-empty id. It
 * then reloads the message by id. onData takes the first item returned and shows that copy's
 * members, not the intent's. An error or an empty result closes the screen.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.message.holder.MessageMemberListHolder
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.ActivityMessageMemberListBinding
import unnamed.BaseActivity
import unnamed.ListDataCallback
import unnamed.MessageLikeHelper

class MessageMemberListActivity : BaseActivity(), ListDataCallback<Any> {

    /**
     * Null when the extra is missing or is not a MessageLike, and setupView then finishes.
     */
    private val messageLike by lazy {
        intent?.extras?.get("__intent_data") as? MessageLike
    }

    private val viewModel by viewModels<MessageViewModel>()

    lateinit var binding: ActivityMessageMemberListBinding

    //region base
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
    }

    override fun onError(throwable: Throwable) {
        finish()
    }

    override fun onData(list: List<Any>, more: Boolean) {
        if (list.isNotEmpty()) {
            // Only the first returned item is used. If it is not a MessageLike, no list is built
            // and the screen stays open.
            val item = list[0] as? MessageLike
            item?.also { messageLike ->
                MessageLikeHelper.prepare(messageLike)

                val members = messageLike.members
                val flowAdapter = FlowAdapter.Builder()
                    .register(MessageMemberListHolder::class.java)
                    .extra("__arguments_data", messageLike)
                    .build()

                // The members are kept only as the adapter's rows. The MessageLike passed to
                // holders as "__arguments_data" no longer carries them.
                messageLike.members = null

                binding.memberList.layoutManager =
                    LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                binding.memberList.adapter = flowAdapter
                flowAdapter.itemsReset(members)

            }
        } else {
            finish()
        }
    }
    //endregion

    //region page event
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun setupView() {
        messageLike?.also {
            if (it.members.isNullOrEmpty()) {
                finish()
                return
            }

            binding.closeButton.setOnClickListener { v -> onCloseClick(v) }

            // Only subType 60 changes the title; any other value keeps the layout's own title.
            if (it.subType == 60) {
                binding.titleView.setText(getString2(R.string.message_who_like_my_post))
            }

            if (!TextUtils.isEmpty(it.id)) {
                viewModel.loadMessageById(it.id, this@MessageMemberListActivity)
            } else {
                finish()
            }

            // Skips the finish below, which is reached only when the intent extra is absent.
            return
        }

        finish()
    }
    //endregion
}
