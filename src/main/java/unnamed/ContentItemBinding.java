/*
 * Binds an already inflated RelativeLayout to typed references for its text child and its image
 * child, and fails fast when either one is missing. The root view is stored twice, as rootView and
 * as container.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobile.auth.R;

public final class ContentItemBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView imageView;

    public ContentItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull TextView content, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.imageView = imageView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this labeled block
        // reports the first child that was not found. The image lookup runs only after the text
        // lookup succeeds.
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131297552;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ContentItemBinding((RelativeLayout) rootView, container, content, imageView);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
