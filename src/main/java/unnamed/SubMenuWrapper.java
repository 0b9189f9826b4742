/*
 * Combines MenuItemHost with the platform SubMenu interface and adds no members of its own.
 */
package unnamed;

import android.view.SubMenu;

public interface SubMenuWrapper extends MenuItemHost, SubMenu {
}
