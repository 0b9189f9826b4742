/*
 * Typed holder for the three ID'd children of the review_reject layout under a LinearLayout root:
 * two plain views and a message TextView. inflate creates the layout detached, optionally attaches
 * it, and passes the root to bind. bind searches rootView's children in order and throws a
 * NullPointerException naming the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of review_reject.xml.
 */
public final class ReviewRejectBinding {
    /**
     * bind casts the root it receives to LinearLayout, so a root of another class throws
     * ClassCastException.
     */
    public final LinearLayout rootView;

    /**
     * Typed as plain View, like dialogPositive, so these two may be any view class in the layout.
     */
    public final View dialogNegative;

    public final View dialogPositive;

    public final TextView dialogMessage;

    public ReviewRejectBinding(@NonNull LinearLayout rootView, @NonNull View dialogNegative, @NonNull View dialogPositive, @NonNull TextView dialogMessage) {
        this.rootView = rootView;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
        this.dialogMessage = dialogMessage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached, with no parent to size it against.
     */
    public static ReviewRejectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReviewRejectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false returns the layout root rather than parent, so bind searches the right
        // view.
        View root = inflater.inflate(R.layout.review_reject, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReviewRejectBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves the ID of the first absent view for
        // the message.
        missingId: {
            id = R.id.dialog_negative;
            // findChildViewById checks only rootView's children, so an ID set on the root itself
            // is not found.
            View dialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegative == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            View dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.dialog_message;
            // The generic result is assigned as TextView, so a non-TextView under dialog_message
            // throws ClassCastException here.
            TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }
            return new ReviewRejectBinding((LinearLayout) rootView, dialogNegative, dialogPositive, dialogMessage);
        }
        // For example, a missing dialog_message gives a name ending in id/dialog_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
