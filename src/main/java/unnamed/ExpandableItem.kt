package unnamed

import com.garnenix.us.maga.api.entity.AiRoleExtInfo

/**
 * A card holder of an expandable info list. applyItemStyle sets the card's look for its place in
 * the list and says whether it applied.
 */
interface ExpandableItem {
    fun applyItemStyle(data: AiRoleExtInfo): Boolean
}
