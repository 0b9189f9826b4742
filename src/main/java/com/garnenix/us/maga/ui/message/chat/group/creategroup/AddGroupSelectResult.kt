package com.garnenix.us.maga.ui.message.chat.group.creategroup

/** What picking an archive for a new group chat did. */
enum class AddGroupSelectResult {
    Selected, Deselected, ReachLimit, SameCharacterExists
}
