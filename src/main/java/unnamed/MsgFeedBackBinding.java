/*
 * Inflates or wraps the msg_feed_back layout and keeps references to its LinearLayout root, a
 * reason text view and two image views. Both inflate overloads pass the inflated root to bind.
 * bind finds each child with the ViewBindings library helper, in the order reason text, select
 * icon, check box, and throws an exception naming the first one it cannot find.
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
 * Binding of msg_feed_back.xml.
 */
public final class MsgFeedBackBinding {
    public final LinearLayout rootView;

    public final TextView reasonText;

    public final ImageView selectIcon;

    public final ImageView checkBox;

    public MsgFeedBackBinding(@NonNull LinearLayout rootView, @NonNull TextView reasonText, @NonNull ImageView selectIcon, @NonNull ImageView checkBox) {
        this.rootView = rootView;
        this.reasonText = reasonText;
        this.selectIcon = selectIcon;
        this.checkBox = checkBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives the root no parent, so it has no container layout params and is not attached.
     */
    public static MsgFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MsgFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // false keeps the parent's layout params without attaching; the addView below does the
        // attaching only when asked.
        View root = inflater.inflate(R.layout.msg_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MsgFeedBackBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the root's children and their descendants but not the root
        // itself, and returns null when the root is not a ViewGroup; in that case the first lookup
        // fails and the error names reason_text.
        missingId: {
            id = R.id.reason_text;
            // The helper's return type is generic, so the result needs no explicit cast; a view of
            // the wrong class would fail on assignment instead.
            TextView reasonText = ViewBindings.findChildViewById(rootView, id);
            if (reasonText == null) {
                break missingId;
            }
            id = R.id.select_icon;
            ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }
            id = R.id.check_box;
            ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            return new MsgFeedBackBinding((LinearLayout) rootView, reasonText, selectIcon, checkBox);
        }
        // id is left at the failing entry, so a missing select_icon is reported as such and
        // check_box is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
