/*
 * Drives a profile-editing screen by sending member fields to a repository and reporting the
 * outcome through LiveData. Each edit method marks loadState as loading, then builds a JSONObject
 * and launches a coroutine in viewModelScope that awaits a suspend repository call. Results are
 * published to memberLiveData, and success flags go to saveSuccess or initSuccess. Errors go to
 * loadState as the second element of a pair. The avatar is changed in two steps: uploadAvatar
 * compresses and uploads a file, and updateAvatar then sets an image id through the repository.
 */
package com.garnenix.us.maga.ui.member.edit

import unnamed.ContextProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.clearDirectory
import com.garnenix.us.maga.ui.member.entity.UserInfoEditLimitJson
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.image.luban.Luban
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.FileDirs
import java.io.File

class EditViewModel: BaseViewModel() {

    private val memberRepository = MemberRepository()
    private val userRepository = UserRepository()

    val memberLiveData = MutableLiveData<Member>()
    /**
     * The first element is true while a request runs and false when it ends. The second holds the
     * error, or null on success.
     */
    val loadState = MutableLiveData<Pair<Boolean, Throwable?>>()
    val saveSuccess = MutableLiveData<Boolean>()
    /**
     * The pair holds whether the nickname may be changed and a message, which is the exception
     * message on failure.
     */
    val nickNameCheck = MutableLiveData<Pair<Boolean, String?>>()
    val editLimit = MutableLiveData<UserInfoEditLimitJson>()

    /**
     * Only setInitInfo sets this, which keeps first-time setup apart from later edits that use
     * saveSuccess.
     */
    val initSuccess = MutableLiveData<Boolean>()

    fun checkCanModifyNickName() {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                // No repository call is made here, so the result is always true with an empty
                // message.
                nickNameCheck.value = true to ""
                loadState.value = false to null
            } catch (e: Throwable) {
                nickNameCheck.value = false to e.message
                loadState.value = false to e
            }
        }
    }

    fun loadUserInfoEditLimit() {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                // If this suspend call throws, editLimit keeps its previous value and only
                // loadState carries the error.
                val limit = userRepository.getUserInfoEditLimit()
                editLimit.value = limit
                loadState.value = false to null
            } catch (e: Throwable) {
                loadState.value = false to e
            }
        }
    }

    fun modifyGender(gender: Int) {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    // Only a positive gender is sent. For example, a gender of 0 leaves the object
                    // empty {}, so the request carries no fields.
                    if (gender > 0) {
                        put("gender", gender)
                    }
                }
                // This uses the same repository method as modifyGenderAndSign, and the partial
                // JSON decides which fields change.
                val result = memberRepository.modifyGenderSignBirthday(requestJson)
                memberLiveData.value = result.member
                loadState.value = false to null
                saveSuccess.value = true
            } catch (throwable: Throwable) {
                loadState.value = false to throwable
            }
        }
    }

    fun modifyGenderAndSign(gender: Int, sign: String?, birthday: Long) {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    if (gender > 0) {
                        put("gender", gender)
                    }
                    // With org.json, putting a null value removes the key, so a null sign leaves
                    // "sign" out instead of sending JSON null.
                    put("sign", sign)
                    put("birth", birthday)
                }
                val result = memberRepository.modifyGenderSignBirthday(requestJson)
                // Loading is cleared before the member check, and the null branch below then
                // replaces this state with an error.
                loadState.value = false to null
                val member = result.member
                if (member != null) {
                    saveSuccess.value = true
                    memberLiveData.value = member
                } else {
                    // A response without a member is reported as a fixed-message error, and
                    // saveSuccess is not changed in this case.
                    loadState.value = false to RuntimeException("数据加载失败，请重试")
                }
            } catch (throwable: Throwable) {
                // A failed save sets saveSuccess to false explicitly, so observers can tell it
                // apart from a save that never happened.
                saveSuccess.value = false
                loadState.value = false to throwable
            }
        }
    }

    fun modifyNickName(name: String) {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    put("name", name)
                }
                val result = memberRepository.modifyNickname(requestJson)
                memberLiveData.value = result.member
                loadState.value = false to null
                saveSuccess.value = true
            } catch (throwable: Throwable) {
                loadState.value = false to throwable
            }
        }
    }

    fun modifySign(sign: String) {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    put("sign", sign)
                }
                val result = memberRepository.modifySign(requestJson)
                memberLiveData.value = result.member
                loadState.value = false to null
                saveSuccess.value = true
            } catch (throwable: Throwable) {
                loadState.value = false to throwable
            }
        }
    }

    /**
     * A gender of 0 or below leaves the field out.
     */
    fun setInitInfo(name: String, ageGroup: Int, gender: Int) {
        loadState.value = true to null
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    put("name", name)
                    put("age_group", ageGroup)
                    if (gender > 0) {
                        put("gender", gender)
                    }
                }
                val result = memberRepository.setInitInfo(requestJson)
                loadState.value = false to null
                val member = result.member
                if (member != null) {
                    // The member is saved through MagaUsage before observers are told, so screens
                    // that react to initSuccess can read it.
                    MagaUsage.instance.saveMember(member)
                    memberLiveData.value = member
                    initSuccess.value = true
                } else {
                    loadState.value = false to RuntimeException("数据加载失败，请重试")
                }
            } catch (throwable: Throwable) {
                loadState.value = false to throwable
            }
        }
    }

    /**
     * The finish callback runs once on both the success and failure paths, before the member
     * check, so callers can hide progress UI whatever the result.
     */
    fun updateAvatar(imgId: Long, finish: (() -> Unit)?) {
        viewModelScope.launch {
            try {
                val requestJson = JSONObject().apply {
                    put("id", imgId)
                }
                // Unlike the other methods, this marks loadState as not loading instead of loading
                // before the request.
                loadState.value = false to null

                val result = memberRepository.setAvatar(requestJson)
                finish?.invoke()
                val member = result.member
                if (member != null) {
                    saveSuccess.value = true
                    memberLiveData.value = member
                } else {
                    loadState.value = false to RuntimeException("数据加载失败，请重试")
                }

            } catch (throwable: Throwable) {
                finish?.invoke()
                saveSuccess.value = false
                loadState.value = false to throwable
            }
        }
    }

    fun uploadAvatar(
        source: File,
        call: suspend (JSONObject) -> Unit,
        error: suspend (Throwable) -> Unit,
    ) {
        // Runs on the IO dispatcher because directory cleanup, image compression and the upload
        // all block.
        viewModelScope.launch(Dispatchers.IO) {
            var compressedFile: File? = null
            kotlin.runCatching {
                val localPath = File(FileDirs.getCacheDir(), "upload")
                val newFile = File(localPath, "upload_avatar/")
                // An existing directory is emptied and a missing one is created, so old compressed
                // images are not left behind across calls.
                if (newFile.exists()) {
                    newFile.clearDirectory()
                } else {
                    newFile.mkdirs()
                }
                // If compression throws, the failure is only printed and compressedFile stays
                // null, which makes the upload below fall back to the source file.
                compressedFile = Luban.with(ContextProvider.get())
                    .setTargetDir(newFile.absolutePath)
                    .load(source.path)
                    .get(source.path)
            }.onFailure {
                it.printStackTrace()
            }
            kotlin.runCatching {
                // Fall back to the original file when compression produced nothing
                val needFile = if (compressedFile?.exists() == true) compressedFile!! else source
                val uploader = MagaUploader()
                val result = uploader.uploadFile(needFile, "avatar")
                // The success callback is started in a new viewModelScope coroutine on its default
                // dispatcher. The error callback below is called directly on the IO coroutine.
                viewModelScope.launch {
                    call.invoke(result)
                }
            }.onFailure {
                error(it)
            }
        }
    }

}
