/*
 * Declares showing and hiding a popup and querying whether it is visible or animating.
 */
package unnamed;

public interface PopupController {

  void show();

  void hide();

  boolean isVisible();

  boolean isAnimating();
}
