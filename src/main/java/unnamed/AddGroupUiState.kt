/*
 * Holds one immutable snapshot of the add-group screen: the chosen identity, selection counts,
 * story list and selected tags, search and loading flags, and list mode.
 */
package unnamed

import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.AddGroupListMode

/**
 * Defaults describe an empty, idle screen with a selection cap of 4.
 */
data class AddGroupUiState(
    val identity: IdentityData? = null,//选中的身份
    val identityName: String = "",
    val selectedCount: Int = 0,
    val maxSelectCount: Int = 4,
    val searchPlaceholder: String = "",
    val storyList: List<AddGroupStoryItem> = emptyList(),
    val selectedTags: List<AddGroupSelectedItem> = emptyList(),
    val showSearchEmpty: Boolean = false,
    val isLoading: Boolean = false,
    val isCreating: Boolean = false,
    val hasMore: Boolean = false,
    val createEnabled: Boolean = false,
    val listMode: AddGroupListMode = AddGroupListMode.INIT
)
