/*
 * Binds the chat_msg_copy_pop layout's copy view and its two arrow images to typed fields on a
 * LinearLayout root. inflate creates the layout and defers to bind, which requires all three views
 * and throws naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_msg_copy_pop.xml.
 */
public final class ChatMsgCopyPopBinding {
    public final LinearLayout rootView;

    public final View copyView;

    public final ImageView bottomArrow;

    public final ImageView topArrow;

    public ChatMsgCopyPopBinding(@NonNull LinearLayout rootView, @NonNull View copyView, @NonNull ImageView bottomArrow, @NonNull ImageView topArrow) {
        this.rootView = rootView;
        this.copyView = copyView;
        this.bottomArrow = bottomArrow;
        this.topArrow = topArrow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMsgCopyPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMsgCopyPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout params here; adding to it happens below when the flag is
        // true.
        View root = inflater.inflate(R.layout.chat_msg_copy_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMsgCopyPopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is copy_view, then bottom_arrow, then top_arrow; the first miss ends
            // the search.
            id = R.id.copy_view;
            View copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }
            id = R.id.bottom_arrow;
            ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomArrow == null) {
                break missingId;
            }
            id = R.id.top_arrow;
            ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
            if (topArrow == null) {
                break missingId;
            }
            // The cast to LinearLayout is unchecked, so a different root class throws
            // ClassCastException.
            return new ChatMsgCopyPopBinding((LinearLayout) rootView, copyView, bottomArrow, topArrow);
        }
        // Because id was updated before each lookup, it names the view that was not found, not the
        // last one that was.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
