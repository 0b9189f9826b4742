/*
 * Binds the op_session_pop layout: a LinearLayout root, two plain View fields named top and clear,
 * and five typed children, namely two TextViews and three ImageViews. inflate creates the tree,
 * bind finds the seven children by ID in field order, and the constructor only stores them. No
 * instance is made unless every lookup succeeds; otherwise bind throws NullPointerException with
 * the resource name of the first missing ID.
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
 * Binding of op_session_pop.xml.
 */
public final class OpSessionPopBinding {
    public final LinearLayout rootView;

    /**
     * Plain View, so any view class may carry the top ID in the layout without a cast failing.
     */
    public final View top;

    public final View clear;

    public final ImageView topIcon;

    public final TextView topText;

    public final TextView clearText;

    public final ImageView topArrow;

    public final ImageView bottomArrow;

    /**
     * Two parameters share the type View and three share ImageView. Swapping topArrow and
     * bottomArrow, or top and clear, would compile unnoticed, so bind must pass them in exactly
     * this order.
     */
    public OpSessionPopBinding(@NonNull LinearLayout rootView, @NonNull View top, @NonNull View clear, @NonNull ImageView topIcon, @NonNull TextView topText, @NonNull TextView clearText, @NonNull ImageView topArrow, @NonNull ImageView bottomArrow) {
        this.rootView = rootView;
        this.top = top;
        this.clear = clear;
        this.topIcon = topIcon;
        this.topText = topText;
        this.clearText = clearText;
        this.topArrow = topArrow;
        this.bottomArrow = bottomArrow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpSessionPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpSessionPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.op_session_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpSessionPopBinding bind(@NonNull View rootView) {
        int id;
        // Each break jumps past the return, with id still set to the lookup that just failed.
        missingId: {
            id = R.id.top;
            View top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }
            id = R.id.clear;
            View clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }
            id = R.id.top_icon;
            ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
            if (topIcon == null) {
                break missingId;
            }
            id = R.id.top_text;
            TextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }
            id = R.id.clear_text;
            TextView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }
            id = R.id.top_arrow;
            ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
            if (topArrow == null) {
                break missingId;
            }
            id = R.id.bottom_arrow;
            ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomArrow == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned non-null.
            return new OpSessionPopBinding((LinearLayout) rootView, top, clear, topIcon, topText, clearText, topArrow, bottomArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
