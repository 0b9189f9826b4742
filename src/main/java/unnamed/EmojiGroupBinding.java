/*
 * Binds one emoji group section (R.layout.emoji_group): a title text, a RecyclerView and an empty
 * view under a LinearLayout root. inflate builds the tree and passes the root to bind. bind finds
 * the three views in order and wraps them, or throws a NullPointerException naming the first ID it
 * could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of emoji_group.xml.
 */
public final class EmojiGroupBinding {
    public final LinearLayout rootView;

    public final TextView titleView;

    public final RecyclerView recyclerView;

    /**
     * Typed as plain View, so the empty placeholder can be any widget.
     */
    public final View emptyView;

    /**
     * Public, and it does no lookups or checks on the views given.
     */
    public EmojiGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull View emptyView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmojiGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached section with no parent.
        return inflate(inflater, null, false);
    }

    public static EmojiGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Kept unattached during inflation; attachToParent then adds it to parent, which must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.emoji_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_view;
            // findChildViewById searches below the root, so the root's own ID does not count as a
            // match.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.empty_view;
            // No cast is needed because the declared type is View; any view with this ID satisfies
            // it.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new EmojiGroupBinding((LinearLayout) rootView, titleView, recyclerView, emptyView);
        }
        // id still holds the title_view, recycler_view or empty_view ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
