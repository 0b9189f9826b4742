/*
 * Holds the state of the scene-creation screen: the role being edited, its draft cache and the
 * image files for avatar and background. loadDraft or editExistingRole fills roleData first. Later
 * edits go through refreshState, which debounces a write of roleData into SceneDraftCache on the
 * main looper. The suspend methods pass straight to AiCreateSceneRepository. roleId must be set
 * before loadDraft, fetchPrivateScene or fetchRoleState, since each of them reads it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import cn.melbezo.frodo.api.model.BaseViewModel

import com.garnenix.us.maga.ui.createrole.scene.service.AiCreateSceneRepository
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData

import java.io.File

class AiCreateSceneViewModel : BaseViewModel() {

    var roleId: Long = 0
    /**
     * Built by loadDraft; while it is null, a scheduled save writes nothing.
     */
    var draftStore: SceneDraftCache? = null
    var roleData: AiCreateRoleData? = null
    var originalRoleData: AiCreateRoleData? = null
    // editExistingRole sets originalRoleData; a scene started without one is a new creation.
    val isNewCreate get() = originalRoleData == null
    var sceneBgFile: File? = null
    var avatarFile: File? = null
    private val logTag = "AiRoleCreator-AiCreateSceneModel"

    var saveEnabled = true

    private var mainHandler = Handler(Looper.getMainLooper())

    private val repository = AiCreateSceneRepository()

    var roleIdLiveData = ChatMessageCallback(0L)

    var sceneIdLiveData = ChatMessageCallback(0L)

    val resultLiveData = ChatMessageCallback<Any>()

    suspend fun saveRole(data: AiCreateRoleData): Boolean =
        repository.createAiScene(data)

    suspend fun deletePrivateRole(privateRoleId: Long): Boolean =
        repository.deleteAiScene(privateRoleId)

    suspend fun fetchPrivateScene(privateSceneId: Long): AiCreateRoleData? =
        repository.getSceneRoleWhenModify(roleId, privateSceneId)

    suspend fun fetchRoleState(): Boolean =
        repository.hasCreatePermission(roleId)

    /**
     * 初始化草稿
     */
    fun loadDraft() {
        // The cache key includes roleId, so roleId has to be set before this call.
        draftStore = SceneDraftCache(roleId)

        // Falls back to an empty AiCreateRoleData when no draft is stored or parsing fails, so
        // roleData is non-null after this line.
        roleData = draftStore?.readDraft() ?: AiCreateRoleData()
        roleData?.initWhenCreateOrModifyScene()
    }

    fun editExistingRole(ori: AiCreateRoleData) {
        originalRoleData = ori
        originalRoleData?.initWhenCreateOrModifyScene()
        // The JSON round trip makes roleData a separate object, so edits to it leave
        // originalRoleData unchanged.
        roleData = JsonUtils.fromJson(JsonUtils.toJsonString(originalRoleData), AiCreateRoleData::class.java)
    }

    suspend fun updateRole(data: AiCreateRoleData): Boolean = repository.modifyAiScene(data)

    fun prepareAvatarFile() {
        // The millisecond timestamp in the name gives each call a fresh path in the upload
        // directory.
        val fileName = "avatar_" + System.currentTimeMillis()
        val dir = FileDirs.getInstance().getDir("upload")
        FileDirs.ensureDir(dir)
        val itemFile = File(dir, "$fileName.jpg")
        avatarFile = itemFile

        // Removes any leftover file at that path, so the path starts out empty.
        if (itemFile.exists()) {
            itemFile.delete()
        }
    }

    fun prepareSceneBgFile() {
        val fileName = "scene_bg_" + System.currentTimeMillis()
        val dir = FileDirs.getInstance().getDir("upload")
        FileDirs.ensureDir(dir)
        val itemFile = File(dir, "$fileName.jpg")
        sceneBgFile = itemFile

        if (itemFile.exists()) {
            itemFile.delete()
        }
    }

    /**
     * Reads roleData when it runs, not when it was scheduled, so the draft holds the latest edits.
     * saveEnabled is checked again because it may be switched off during the delay.
     */
    private var saveRunnable = Runnable {
        if (!saveEnabled) {
            return@Runnable
        }
        val roleData = roleData
        if (roleData != null) {
            Logger2.info(logTag, "调用保存")

            draftStore?.writeDraft(roleData)
        }
    }

    fun scheduleSaveDraft(direct: Boolean = false) {
        if (!saveEnabled) {
            return
        }
        Logger2.info(logTag, "save saveDraft")
        // Removing the pending runnable first debounces the saves: edits that come closer together
        // than the delay collapse into one write. For example, three edits 200 ms apart give a
        // single save 1000 ms after the last one.
        mainHandler.removeCallbacks(saveRunnable)
        // direct cuts the wait to 10 ms, which gives an almost immediate save that still goes
        // through the same runnable.
        mainHandler.postDelayed(saveRunnable, if (direct) 10 else 1000)
    }

    /** Called after every edit of the scene data: queues the draft save. */
    fun refreshState() = scheduleSaveDraft()

    // Set to the time of the last finished crop of the avatar / story background; the page
    // reloads that image when it changes, and 0 means none.
    val avatarEvent get() = roleIdLiveData
    val sceneBgEvent get() = sceneIdLiveData

    /**
     * Deletes the file from disk as well as dropping the reference to it.
     */
    fun clearAvatar() {
        avatarFile?.delete()
        avatarFile = null
    }

    fun clearSceneBg() {
        sceneBgFile?.delete()
        sceneBgFile = null
    }
}
