/*
 * Turns a server message into a stored like, reply or follow record and tells the rest of the app
 * about it. The companion's messagePersistence first drops messages not meant for the signed-in
 * member. It then parses the source object by type and branches on subtype to build a
 * MessageReview, MessageLike or MessageInfo for MessageRepository. After each save it bumps a
 * CrumbDelegate counter and posts events on the default EventBus. The instance predicates classify
 * control messages by their type and subtype pair.
 */
package com.garnenix.us.maga.ui.message.entity

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.model.MessageRepository
import com.garnenix.us.maga.ui.tabs.Tab
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable
import unnamed.JsonUtils
import unnamed.MessageEvent
import unnamed.MessageInfo
import unnamed.MessageReview
import unnamed.ReviewEvent
import unnamed.TabEvent
import org.greenrobot.eventbus.EventBus

/**
 * Gson fills the fields by their serialized names; srcObject and newObject stay as raw JSONObject
 * so that messagePersistence can choose the target class from type and subType.
 */
data class Message(
    @SerializedName("id") var id: String,
    @SerializedName("to_mid") var targetMid: Long = 0L,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("subtype") var subType: Int = 0,
    @SerializedName("ct") var createTime: Long = 0L,
    @SerializedName("member") var member: Member? = null,
    // 根据 type 和 subtype 来解析对象
    @SerializedName("src") var srcObject: JSONObject? = null,
    @SerializedName("new") var newObject: JSONObject? = null,
    @SerializedName("aps") var aps: JSONObject? = null,
    @SerializedName("txt") var txt: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("click_type") var clickType: String? = null,
    @SerializedName("click_res") var clickRes: String? = null,
    @SerializedName("link_desc") var linkDesc: String? = null,
) : Serializable {
    companion object {
        /**
         * Same behaviour as messagePersistence, under a second name.
         */
        fun persistMessage(message: Message) = messagePersistence(message)

        fun messagePersistence(message: Message) {
            // Illegal messages return here with nothing saved and no event posted; this check is
            // also what makes the later member!! safe.
            if (message.isLegal()) {
                val targetMid = message.targetMid
                var postId = 0L
                // For type 100 the source JSON becomes a Post, and postId takes that Post's id;
                // for any other type post stays null.
                val post = if (message.type == 100) {
                    JsonUtils.fromJsonObject(message.srcObject, Post::class.java)
                        .apply { postId = id }
                } else {
                    null
                }
                // The two type checks exclude each other, so at most one of post and review is
                // set. For a type 110 message with subType 10, review is parsed, post is null and
                // postId becomes the review's id.
                val review = if (message.type == 110) {
                    JsonUtils.fromJsonObject(message.srcObject, Review::class.java)
                        .apply { postId = id }
                } else {
                    null
                }

                // 需要拿到消息相关用户信息保存到数据库
                val member = message.member!!
                var shouldPost2TabEvent = false

                // Only subtypes 40, 10, 60 and 100 are saved; any other subtype is ignored, and in
                // that case no TabEvent is sent either.
                when (message.subType) {
                    40 -> {
                        // The reply's own content is read from newObject, while post or review
                        // above describe the object it was made on.
                        val newReview =
                            JsonUtils.fromJsonObject(message.newObject, Review::class.java)
                        val messageReview = MessageReview(
                            message.id,
                            targetMid,
                            message.type,
                            message.subType,
                            message.createTime,
                            0,
                            member,
                            newReview,
                            post = post,
                            review = review,
                        )
                        // The review is saved before the event is posted, so listeners that get
                        // the ReviewEvent find it already stored.
                        MessageRepository.saveReview(messageReview)
                        val reviewEvent = ReviewEvent(1, -1, messageReview)

                        // 触发角标更新
                        CrumbDelegate.replyCount++
                        EventBus.getDefault().post(reviewEvent)
                        shouldPost2TabEvent = true
                    }
                    10 -> {
                        // postId was set while parsing the source, so it is 0 when the type is
                        // neither 100 nor 110.
                        val messageLike = MessageLike(message.id, postId, targetMid, message.type, message.subType, message.createTime, 0,
                            post, review)
                        // The counter bump and the event run inside the save callback and receive
                        // the value that saveLike passes to it.
                        MessageRepository.saveLike(messageLike, member) {
                            val messageEvent = MessageEvent(10, it)
                            CrumbDelegate.likeCount++
                            EventBus.getDefault().post(messageEvent)
                        }
                        shouldPost2TabEvent = true
                    }
                    60 -> {
                        val messageLike = MessageLike(message.id, postId, targetMid, message.type, message.subType, message.createTime, 0,
                            post, review)
                        // Unlike subtype 10, this path posts MessageEvent(60) without touching
                        // likeCount.
                        MessageRepository.saveLike(messageLike, member) {
                            val messageEvent = MessageEvent(60, it)
                            EventBus.getDefault().post(messageEvent)
                        }
                        shouldPost2TabEvent = true
                    }
                    100 -> {
                        // Copies the atted flag from newObject onto the member before the save,
                        // and uses 0 when newObject is null or has no such key.
                        member.atted = message.newObject?.optInt("atted") ?: 0
                        val messageInfo = MessageInfo(
                            message.id,
                            targetMid,
                            member.id,
                            message.type,
                            message.subType,
                            message.createTime,
                            0,
                            member = member
                        )
                        // fansCount is raised only when saveInfo invokes this callback.
                        MessageRepository.saveInfo(messageInfo) {
                            val messageEvent = MessageEvent(100, it)

                            // 更新角标
                            CrumbDelegate.fansCount++
                            EventBus.getDefault().post(messageEvent)
                        }
                        shouldPost2TabEvent = true
                    }
                    else -> {
                        // ALERT 其它消息不做处理
                    }
                }
                // This is posted once after the branch, whether or not a save callback has run,
                // and with delay set to 1000.
                if (shouldPost2TabEvent) {
                    EventBus.getDefault().post(TabEvent(4, Tab.TabId.TabMessage, null).apply {
                        delay = 1000
                    })
                }
            }
        }
    }

    /**
     * 是否合法 - 判断点赞，评论，通知消息是否合法
     */
    fun isLegal(): Boolean {
        // Both parts must hold: a message addressed to another member id, or one without member
        // data, fails.
        return targetMid == AuthManager.getMemberId() && member != null
    }

    /**
     * Every predicate below needs type 0x1F4 and differs only in subType, so at most one of them
     * can be true for a message.
     */
    fun isDeleteMsgEvent(): Boolean {
        return type == 0x1F4 && subType == 0xAF
    }

    fun isChatStatus(): Boolean {
        return type == 0x1F4 && subType == 0xA0
    }

    fun isChatStatusForceUpdate(): Boolean {
        return type == 0x1F4 && subType == 0xAD
    }

    fun isStopInspirationEvent(): Boolean {
        return type == 0x1F4 && subType == 0xAC
    }

    fun isUnderAgeDlg(): Boolean {
        return type == 0x1F4 && subType == 0xAE
    }

    fun isNoMoney(): Boolean {
        return type == 0x1F4 && subType == 0xB0
    }

    fun isGiveMeFiveDlg(): Boolean {
        return type == 0x1F4 && subType == 0xAA
    }

    fun isChatRelationDlg(): Boolean {
        return type == 0x1F4 && subType == 0xA9
    }
}
