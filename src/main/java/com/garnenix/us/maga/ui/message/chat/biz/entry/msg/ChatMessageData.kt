/*
 * A chat message model that Gson fills from server JSON and that Android passes between components
 * as a Parcelable. Fields with @SerializedName map the server payload; fields marked @Expose with
 * serialize and deserialize false hold client-side data such as parsed sub-contents, display
 * flags, streaming state and send-time extras. The private Parcel constructor and writeToParcel
 * must keep the same field order, with a 0/1 presence int before each nullable object, or every
 * later field is read from the wrong offset. The companion factories build local outgoing and
 * streaming messages whose content is AudioTexMsgContent serialized to JSON and whose sendTime is
 * in seconds.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AudioTexMsgContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChooseOneDataWrap
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsgWrap
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspireJoyDataHeader
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspireJoyDataTail
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MsgOutStream
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MsgTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MultiLinkData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.NewChatModeData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.NewRoleDataMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.PengMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RelationUpgradeSelectorMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SayTooLessDataMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ScoreChangeMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.StoryMsgWrap
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContent
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.DateUtils2
import unnamed.JsonUtils

/**
 * The first nine constructor parameters come from the server. content holds raw JSON that later
 * code parses. sendTime is in seconds and is read as milliseconds through sendTimeMills. Most
 * client-side parameters default to null or false, so a freshly parsed message carries none of the
 * parsed sub-contents.
 */
@Keep
data class ChatMessageData(
    @SerializedName("msg_id")
    var msgId: Long = 0,
    @SerializedName("session_id")
    var sessionId: Long = 0,
    @SerializedName("content")
    var content: String = "", // AudioTexMsgContent的json字符串
    @SerializedName("send_member")
    val sendUser: Member = Member(),
    @SerializedName("receive_member")
    val receiveUser: Member = Member(),
    @SerializedName("time")
    val sendTime: Long = 0, // 消息发送的时间戳(秒)
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("mtype")
    var mType: Int = 0,
    @SerializedName("content_ext")
    val msgExtData: MessageExtData? = null,
    // -------------------------------- 客户端数据 ---------------------------------------
    @Expose(serialize = false, deserialize = false)
    var sessionTypeThrough: Int = 1,
    /*
     * 图片数据
     */
    @Expose(serialize = false, deserialize = false)
    var image: Image? = null,
    /*
     * tip消息数据
     */
    @Expose(serialize = false, deserialize = false)
    var msgTip: MsgTip? = null,

    /*
    * 待激活具体数据
    */
    @Expose(serialize = false, deserialize = false)
    var inactiveMsg: InactiveMsgWrap? = null,
    @Expose(serialize = false, deserialize = false)
    var storyMsg: StoryMsgWrap? = null,

    // 选择集数据
    @Expose(serialize = false, deserialize = false)
    var chooseOneDataWrap: ChooseOneDataWrap? = null,
    // 内心声
    @Expose(serialize = false, deserialize = false)
    var innerVoiceData: InnerVoiceMsg? = null,
    /*
    * 拍一拍
    */
    @Expose(serialize = false, deserialize = false)
    var pengData: PengMsg? = null,
    /*
    * 好感变化数据
    */
    @Expose(serialize = false, deserialize = false)
    var scoreData: ScoreChangeMsg? = null,
    // 社区灵感输入
    @Expose(serialize = false, deserialize = false)
    var inspireJoyHeader: InspireJoyDataHeader? = null,
    @Expose(serialize = false, deserialize = false)
    var inspireJoyTail: InspireJoyDataTail? = null,
    // 更新的角色数据
    @Expose(serialize = false, deserialize = false)
    var newRoleData: NewRoleDataMsg? = null,
    // 太短了消息
    @Expose(serialize = false, deserialize = false)
    var sayTooLessMsg: SayTooLessDataMsg? = null,
    // 关系升级选择卡片
    @Expose(serialize = false, deserialize = false)
    var relationShipUpSelector: RelationUpgradeSelectorMsg? = null,

    // 聊天记录item展示，转换后的数据
    @Expose(serialize = false, deserialize = false)
    var audioTextContent: AudioTexMsgContent? = null,

    // 链接
    @Expose(serialize = false, deserialize = false)
    var linkData: MultiLinkData? = null,

    // 新会话模式提示消息
    @Expose(serialize = false, deserialize = false)
    var newChatModeTip: NewChatModeData? = null,

    //当前卡片是否需要隐藏
    @Expose(serialize = false, deserialize = false)
    var cardShouldHide: Boolean? = false,
    //亮显样式展示的文本
    @Expose(serialize = false, deserialize = false)
    var highlightOs: List<String>? = null,
    //是否是通过长连接插入 本地的消息
    @Expose(serialize = false, deserialize = false)
    var insertFromLongConnect: Boolean = false,
    //是否使用括号发送的【】的消息
    @Expose(serialize = false, deserialize = false)
    var sendMsgWithBracketOs: Boolean = false,
    // --------------------------------------outstream---------------------------------------
    // 请求id
    @Expose(serialize = false, deserialize = false)
    val requestId: String = "",
    @Expose(serialize = false, deserialize = false)
    val msgOutStream: MsgOutStream? = null,

    //---------------------------------------本地单条发送数据
    // ai灵感
    @Expose(serialize = false, deserialize = false)
    val tempAiRecommend: InspirationItem? = null,
    // 引用消息
    @Expose(serialize = false, deserialize = false)
    val tempRefMsgData: RefMsgData? = null,
    // 表情id
    @Expose(serialize = false, deserialize = false)
    val tempStickerId: Long = 0
) : Parcelable {
    // True only when the current member is the receiver and not the sender. A message where
    // neither side is the current member makes both this and isSelfSay false.
    fun isAnotherSay() = sendUser.id != MagaUsage.getMemberId()
            && receiveUser.id == MagaUsage.getMemberId()

    // Compares the two messages' millisecond times, not the raw seconds. For example, a sendTime
    // of 1700000000 becomes 1700000000000 before DateUtils2 compares it.
    fun isSameDayMsg(data: ChatMessageData) = DateUtils2.isSameDayMillis(sendTimeMills, data.sendTimeMills)

    // Looks only at the sender, so a message the current member sends to themselves also counts as
    // self-said.
    fun isSelfSay() = sendUser.id == MagaUsage.getMemberId()

    // Callers read both checks as properties too (msg.isSelfSay); the JVM names keep them apart.
    val isSelfSay: Boolean @JvmName("selfSayValue") get() = isSelfSay()

    val isAnotherSay: Boolean @JvmName("anotherSayValue") get() = isAnotherSay()

    // The type check is delegated to MessageTypes.checker; createOutStreamMsg gives the messages
    // it builds mType -1001.
    fun isisBizOutStreamMsg() = MessageTypes.checker.isTypeMinus1001(mType)

    // Converts seconds to milliseconds by multiplying by 1000, so an unset sendTime of 0 stays 0.
    val sendTimeMills: Long
        get() = sendTime * 1000
    // In group chats the sender id in the extension data takes precedence over sendUser. When
    // msgExtData, its group data or the sender id is null, this falls back to sendUser.id.
    val realSenderMid: Long
        get() = msgExtData?.chatGroupExtData?.senderCharMid ?: sendUser.id

    // This is a plain text search of the raw JSON, not a parse. It matches only when the key and
    // value appear exactly as "stype":1001, with no whitespace around the colon, and only for
    // mType 100.
    fun isUpdateStatusMsg() =
        mType == 100 && content.contains("\"stype\":1001")

    // Rebuilds a message in exactly the order writeToParcel wrote it. Each nullable object is read
    // only after a presence int that is nonzero. content and requestId use !! because the writer
    // always stores their non-null values. cardShouldHide reads a presence int and then a value
    // int. highlightOs comes back null when a null list was written.
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        sendUser = Member.CREATOR.createFromParcel(parcel),
        receiveUser = Member.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        msgExtData = if (parcel.readInt() == 0) null else MessageExtData.CREATOR.createFromParcel(parcel),
        sessionTypeThrough = parcel.readInt(),
        image = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        msgTip = if (parcel.readInt() == 0) null else MsgTip.CREATOR.createFromParcel(parcel),
        inactiveMsg = if (parcel.readInt() == 0) null else InactiveMsgWrap.CREATOR.createFromParcel(
            parcel
        ),
        storyMsg = if (parcel.readInt() == 0) null else StoryMsgWrap.CREATOR.createFromParcel(parcel),
        chooseOneDataWrap = if (parcel.readInt() == 0) null else ChooseOneDataWrap.CREATOR.createFromParcel(
            parcel
        ),
        innerVoiceData = if (parcel.readInt() == 0) null else InnerVoiceMsg.CREATOR.createFromParcel(
            parcel
        ),
        pengData = if (parcel.readInt() == 0) null else PengMsg.CREATOR.createFromParcel(parcel),
        scoreData = if (parcel.readInt() == 0) null else ScoreChangeMsg.CREATOR.createFromParcel(parcel),
        inspireJoyHeader = if (parcel.readInt() == 0) null else InspireJoyDataHeader.CREATOR.createFromParcel(
            parcel
        ),
        inspireJoyTail = if (parcel.readInt() == 0) null else InspireJoyDataTail.CREATOR.createFromParcel(
            parcel
        ),
        newRoleData = if (parcel.readInt() == 0) null else NewRoleDataMsg.CREATOR.createFromParcel(
            parcel
        ),
        sayTooLessMsg = if (parcel.readInt() == 0) null else SayTooLessDataMsg.CREATOR.createFromParcel(
            parcel
        ),
        relationShipUpSelector = if (parcel.readInt() == 0) null else RelationUpgradeSelectorMsg.CREATOR.createFromParcel(
            parcel
        ),
        audioTextContent = if (parcel.readInt() == 0) null else AudioTexMsgContent.CREATOR.createFromParcel(
            parcel
        ),
        linkData = if (parcel.readInt() == 0) null else MultiLinkData.CREATOR.createFromParcel(parcel),
        newChatModeTip = if (parcel.readInt() == 0) null else NewChatModeData.CREATOR.createFromParcel(
            parcel
        ),
        cardShouldHide = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        highlightOs = parcel.createStringArrayList(),
        insertFromLongConnect = parcel.readInt() != 0,
        sendMsgWithBracketOs = parcel.readInt() != 0,
        requestId = parcel.readString()!!,
        msgOutStream = if (parcel.readInt() == 0) null else MsgOutStream.CREATOR.createFromParcel(
            parcel
        ),
        tempAiRecommend = if (parcel.readInt() == 0) null else InspirationItem.CREATOR.createFromParcel(
            parcel
        ),
        tempRefMsgData = if (parcel.readInt() == 0) null else RefMsgData.CREATOR.createFromParcel(
            parcel
        ),
        tempStickerId = parcel.readLong()
    )

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // The write order here is the wire format the private constructor reads. Adding, removing or
    // reordering a field needs the same change in both places.
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(msgId)
        out.writeLong(sessionId)
        out.writeString(content)

        // The two members are non-null, so they are written with no presence flag, and the
        // constructor reads them unconditionally through Member.CREATOR.
        sendUser.apply {
            writeToParcel(out, flag)
        }
        receiveUser.apply {
            writeToParcel(out, flag)
        }

        out.writeLong(sendTime)
        out.writeInt(status)
        out.writeInt(mType)
        // Nullable objects are written as a flag followed by their data. For example, a null
        // msgExtData writes only 0, while a present one writes 1 and then its own fields.
        if (msgExtData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            msgExtData.apply {
                writeToParcel(out, flag)
            }
        }
        // sessionTypeThrough is a plain int written between msgExtData and image, which is where
        // the constructor reads it.
        out.writeInt(sessionTypeThrough)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image?.writeToParcel(out, flag)
        }
        if (msgTip == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            msgTip?.writeToParcel(out, flag)
        }
        if (inactiveMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inactiveMsg?.writeToParcel(out, flag)
        }
        if (storyMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            storyMsg?.writeToParcel(out, flag)
        }
        if (chooseOneDataWrap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            chooseOneDataWrap?.writeToParcel(out, flag)
        }
        if (innerVoiceData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            innerVoiceData?.writeToParcel(out, flag)
        }
        if (pengData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pengData?.writeToParcel(out, flag)
        }
        if (scoreData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            scoreData?.writeToParcel(out, flag)
        }
        if (inspireJoyHeader == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inspireJoyHeader?.writeToParcel(out, flag)
        }
        if (inspireJoyTail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inspireJoyTail?.writeToParcel(out, flag)
        }
        if (newRoleData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            newRoleData?.writeToParcel(out, flag)
        }
        if (sayTooLessMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sayTooLessMsg?.writeToParcel(out, flag)
        }
        if (relationShipUpSelector == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            relationShipUpSelector?.writeToParcel(out, flag)
        }
        if (audioTextContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            audioTextContent?.writeToParcel(out, flag)
        }
        if (linkData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            linkData?.writeToParcel(out, flag)
        }
        if (newChatModeTip == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            newChatModeTip?.writeToParcel(out, flag)
        }
        // Encodes the three-state Boolean in one or two ints: null writes 0, true writes 1 then 1,
        // and false writes 1 then 0.
        if (cardShouldHide == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (cardShouldHide!!) 1 else 0)
        }
        // A null list is written with a negative length, and createStringArrayList turns that back
        // into null, so the list keeps its nullness without a separate flag.
        out.writeStringList(highlightOs)
        out.writeInt(if (insertFromLongConnect) 1 else 0)
        out.writeInt(if (sendMsgWithBracketOs) 1 else 0)
        // requestId defaults to an empty string rather than null, so the reader's !! holds for
        // messages that did not come from a stream.
        out.writeString(requestId)
        if (msgOutStream == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            msgOutStream?.writeToParcel(out, flag)
        }
        if (tempAiRecommend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tempAiRecommend?.writeToParcel(out, flag)
        }
        if (tempRefMsgData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tempRefMsgData?.writeToParcel(out, flag)
        }
        // tempStickerId is the last value written and the last read. A new field appended after it
        // must also be appended at the end of the constructor's reads.
        out.writeLong(tempStickerId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessageData> = object : Parcelable.Creator<ChatMessageData> {

            override fun createFromParcel(parcel: Parcel): ChatMessageData {
                return ChatMessageData(parcel)
            }

            override fun newArray(size: Int): Array<ChatMessageData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a local outgoing message. Only sendUser and the text are required; the other
         * parameters attach an image, a quoted message, an AI suggestion or a sticker. msgId,
         * sessionId and receiveUser keep their defaults.
         */
        fun createSendMsg(
            sendUser: Member,
            content: String,
            mType: Int = 65,
            resendData: ChatMessageData? = null,
            sendMsgWithBracketOs: Boolean = false,
            aiRecommend: InspirationItem? = null,
            refMessageData: ChatMessageData? = null,
            imageData: ImageContent? = null,
            stickerId: Long = 0
        ): ChatMessageData {
            // On a resend, the existing object is changed in place to status 1 and returned. Every
            // other argument, including the new content, is ignored.
            if (resendData != null) {
                resendData.status = 1
                return resendData
            }
            // The text and the optional image are wrapped into one AudioTexMsgContent and stored
            // as JSON in content, the same form the parsing side reads back.
            val textContent = TextContent(
                content = content
            )
            val audioContent =
                AudioTexMsgContent(textContent = textContent, imageContent = imageData)
            // The send time is truncated to whole seconds to match server messages. For example,
            // 1700000000123 ms becomes 1700000000.
            return ChatMessageData(
                content = JsonUtils.toJson(audioContent),
                sendUser = sendUser,
                sendTime = System.currentTimeMillis() / 1000,
                status = 1,
                mType = mType,
                sendMsgWithBracketOs = sendMsgWithBracketOs,
                tempAiRecommend = aiRecommend,
                // 引用消息的类型和发送者取自被引用的消息本身
                tempRefMsgData = refMessageData?.run {
                    // Inside run the receiver is the quoted message, so msgId, mType, sendUser and
                    // realSenderMid all refer to it. Its content is parsed twice, once for the
                    // text and once for the image. groupFromMId falls back to the quoted sender's
                    // id when the message has no group data.
                    RefMsgData(
                        msgId = msgId,
                        msgType = this.mType,
                        content = parseAudioTextContent()?.textContent?.content,
                        fromMId = this.sendUser.id,
                        groupFromMId = realSenderMid,
                        imageContent = refMessageData.parseAudioTextContent()?.imageContent
                    )
                },
                tempStickerId = stickerId
            )
        }

        /**
         * Creates a placeholder for a streamed reply. The text starts empty, status is 0, and
         * mType is -1001, which isisBizOutStreamMsg checks for. The stream's requestId is copied
         * into requestId and the stream object is kept in msgOutStream. Both are vals, so they can
         * only be set here or through copy.
         */
        fun createOutStreamMsg(sendUser: Member, outStream: MsgOutStream): ChatMessageData {
            val textContent = TextContent(
                content = ""
            )
            val audioContent = AudioTexMsgContent(
                textContent = textContent
            )
            return ChatMessageData(
                content = JsonUtils.toJson(audioContent),
                sendUser = sendUser,
                sendTime = System.currentTimeMillis() / 1000,
                status = 0,
                mType = -1001,
                requestId = outStream.requestId,
                msgOutStream = outStream
            )
        }
    }
}
