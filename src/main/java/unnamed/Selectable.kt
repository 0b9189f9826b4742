/*
 * A ListItem that can also report whether it is currently selected.
 */
package unnamed

interface Selectable: ListItem {
    fun isSelected(): Boolean
}
