package com.garnenix.us.maga.ui.auth.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.upload.MagaUploader
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ProfileObserver
import unnamed.UpdateAccountJson
import java.io.File

/**
 * Backs the profile and cover edit screens: uploads an image (avatar or cover) and saves the
 * whole profile in one request. Observers are told of every saved member.
 */
class ProfileViewModel : BaseViewModel() {

    private val memberRepository = MemberRepository()
    private val uploader = MagaUploader()
    private val observers = ArrayList<ProfileObserver>()

    fun observeProfile(list: List<ProfileObserver>) {
        observers.addAll(list)
    }

    /** Uploads [file]; [call] gets the upload's answer (id, url), [error] the failure. */
    fun uploadAvatar(file: File, call: (JSONObject) -> Unit, error: (Throwable) -> Unit) = upload(file, call, error)

    fun upload(file: File, call: (JSONObject) -> Unit, error: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                call(uploader.uploadFile(file, "avatar"))
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    /** Saves name, avatar and cover image ids, gender, sign and birthday. */
    fun modifyProfile(
        name: String,
        avatarId: Long,
        coverId: Long,
        gender: Int,
        sign: String,
        birthday: Long,
        call: (UpdateAccountJson?) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val json = JSONObject()
                    .put("name", name)
                    .put("avatar", avatarId)
                    .put("cover", coverId)
                    .put("gender", gender)
                    .put("sign", sign)
                    .put("birth", birthday)
                val result = memberRepository.register(json)
                result.member?.let { member -> observers.forEach { it.onProfileChanged(member) } }
                call(result)
            } catch (e: Throwable) {
                error(e)
            }
        }
    }
}
