/*
 * Moves a role's twelve editable fields between the story draft (AiCreateRoleData) and the page's
 * SceneRoleInfo. toSceneRoleInfo builds a new info from the draft, and fillFrom writes an edited
 * info back field by field.
 */
package unnamed

import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.service.SceneRoleInfo

/** Copies the role fields a story's role-info page edits between the story draft and that page. */
object RoleInfoConverter {

    /**
     * Fields of the draft outside these twelve are not carried into the info.
     */
    fun toSceneRoleInfo(data: AiCreateRoleData): SceneRoleInfo = SceneRoleInfo(
        name = data.name,
        height = data.height,
        birth = data.birth,
        constellation = data.constellation,
        age = data.age,
        mbti = data.mbti,
        persona = data.persona,
        appearance = data.appearance,
        onWord = data.onWord,
        personality = data.personality,
        chatStyle = data.chatStyle,
        privateSetting = data.privateSetting
    )

    /** Writes the edited [info] back into [data]. */
    fun fillFrom(data: AiCreateRoleData, info: SceneRoleInfo) {
        // Each assignment overwrites the draft's field with the page's value, while draft fields
        // outside these twelve keep what they held.
        data.name = info.name
        data.height = info.height
        data.birth = info.birth
        data.constellation = info.constellation
        data.age = info.age
        data.mbti = info.mbti
        data.persona = info.persona
        data.appearance = info.appearance
        data.onWord = info.onWord
        data.personality = info.personality
        data.chatStyle = info.chatStyle
        data.privateSetting = info.privateSetting
    }
}
