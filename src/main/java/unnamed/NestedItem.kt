package unnamed

/**
 * A named ak2 with optional description and badge, an expansion flag and children.
 */
interface NestedItem: ak2 {

    val name: String

    val description: String?


    val badge: ui2?


    val isExpanded: Boolean

    val children: List<ak2>?
}
