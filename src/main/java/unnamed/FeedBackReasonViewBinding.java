/*
 * Gives typed access to the container, reason text and selection icon of the feed_back_reason_view
 * layout, a LinearLayout. inflate creates it detached, attaches it only when asked and passes it
 * to bind. bind finds the three views with ViewBindings.findChildViewById and builds the binding
 * or throws naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of feed_back_reason_view.xml.
 */
public final class FeedBackReasonViewBinding {
    public final LinearLayout rootView;

    /**
     * Typed as a plain View, so a view of any type under R.id.container satisfies bind.
     */
    public final View container;

    public final TextView reasonText;

    public final ImageView selectIcon;

    public FeedBackReasonViewBinding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull TextView reasonText, @NonNull ImageView selectIcon) {
        this.rootView = rootView;
        this.container = container;
        this.reasonText = reasonText;
        this.selectIcon = selectIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedBackReasonViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedBackReasonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_back_reason_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedBackReasonViewBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches only the root's descendants, not the root itself, and returns
        // the type the variable expects, so no casts are written. A null there breaks out with id
        // naming the view sought.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.reason_text;
            TextView reasonText = ViewBindings.findChildViewById(rootView, id);
            if (reasonText == null) {
                break missingId;
            }
            id = R.id.select_icon;
            ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }
            // Only the root is cast, so it must be a LinearLayout.
            return new FeedBackReasonViewBinding((LinearLayout) rootView, container, reasonText, selectIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
