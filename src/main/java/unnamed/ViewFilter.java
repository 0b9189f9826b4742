/*
 * Declares accept and reject checks, each applied to a single View.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);

    boolean reject(View view);
}
