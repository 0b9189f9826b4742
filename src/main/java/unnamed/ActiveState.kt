/*
 * A singleton State whose string form is "Active".
 */
package unnamed

object ActiveState : State {
    override fun toString(): String = "Active"
}
