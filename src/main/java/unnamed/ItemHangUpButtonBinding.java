/*
 * Gives typed access to the one TextView in a LinearLayout-rooted hang-up button layout. inflate
 * creates the views and hands the root to bind. bind finds the hang_up_button ID or throws a
 * NullPointerException naming it.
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
 * Binding of item_hang_up_button.xml.
 */
public final class ItemHangUpButtonBinding {
    public final LinearLayout rootView;

    public final TextView hangUpButton;

    public ItemHangUpButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView hangUpButton) {
        this.rootView = rootView;
        this.hangUpButton = hangUpButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemHangUpButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    public static ItemHangUpButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always false to the inflater. Attaching happens only through addView, which needs parent
        // to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_hang_up_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHangUpButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hang_up_button;
            // findChildViewById searches only under rootView, so a root that is not a ViewGroup
            // makes this return null and reach the error path.
            TextView hangUpButton = ViewBindings.findChildViewById(rootView, id);
            if (hangUpButton == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout.
            return new ItemHangUpButtonBinding((LinearLayout) rootView, hangUpButton);
        }
        // With a single lookup, id can only be R.id.hang_up_button here, so the message always
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
