/*
 * Holds the reply to a group avatar or name change. Gson fills groupInfo from "group_info" and
 * sessionFromServer from "session", and either stays null when its key is missing.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting.service

import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.google.gson.annotations.SerializedName

@Keep
class SessionModifyGroupData(

    @SerializedName(value = "group_info")
    var groupInfo: SessionGroupExtData? = null,

    @SerializedName(value = "session")
    var sessionFromServer: SessionFromServer? = null

)
