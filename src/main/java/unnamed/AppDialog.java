/*
 * Empty subclass of the AppCompat dialog fragment, adding no behavior.
 */
package unnamed;

public class AppDialog extends androidx.appcompat.app.AppCompatDialogFragment {}
