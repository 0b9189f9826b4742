/*
 * Binds the history-message popup layout: a copy action, a collect action with its icon and text,
 * and top and bottom arrows. inflate builds the tree and hands it to bind, which finds each view
 * among the root's descendants and throws naming the first missing one.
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
 * Binding of chat_history_msg_pop.xml.
 */
public final class ChatHistoryMsgPopBinding {
    /**
     * The LinearLayout that the layout's root was cast to; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * Typed only as View, so any view class the layout uses can back the copy and collect actions.
     */
    public final View copyView;

    public final View collectView;

    public final ImageView bottomArrow;

    public final ImageView topArrow;

    public final ImageView collect_icon;

    public final TextView collect_text;

    public ChatHistoryMsgPopBinding(@NonNull LinearLayout rootView, @NonNull View copyView, @NonNull View collectView, @NonNull ImageView bottomArrow, @NonNull ImageView topArrow, @NonNull ImageView collect_icon, @NonNull TextView collect_text) {
        this.rootView = rootView;
        this.copyView = copyView;
        this.collectView = collectView;
        this.bottomArrow = bottomArrow;
        this.topArrow = topArrow;
        this.collect_icon = collect_icon;
        this.collect_text = collect_text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatHistoryMsgPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only to resolve layout parameters; attaching is done by
     * addView, which needs a non-null parent when attachToParent is true.
     */
    public static ChatHistoryMsgPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_history_msg_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatHistoryMsgPopBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in a fixed order; a break on the first null one skips the rest and
        // leaves id on the missing view's ID.
        missingId: {
            id = R.id.copy_view;
            View copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }
            id = R.id.collect_view;
            View collectView = ViewBindings.findChildViewById(rootView, id);
            if (collectView == null) {
                break missingId;
            }
            id = R.id.bottom_arrow;
            // The result type is inferred from the variable, so a view with this ID but another
            // class fails the cast with ClassCastException.
            ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomArrow == null) {
                break missingId;
            }
            id = R.id.top_arrow;
            ImageView topArrow = ViewBindings.findChildViewById(rootView, id);
            if (topArrow == null) {
                break missingId;
            }
            id = R.id.collect_icon;
            ImageView collect_icon = ViewBindings.findChildViewById(rootView, id);
            if (collect_icon == null) {
                break missingId;
            }
            id = R.id.collect_text;
            TextView collect_text = ViewBindings.findChildViewById(rootView, id);
            if (collect_text == null) {
                break missingId;
            }
            // Only reached when all six lookups found a view; the root cast fails if the layout's
            // root is not a LinearLayout.
            return new ChatHistoryMsgPopBinding((LinearLayout) rootView, copyView, collectView, bottomArrow, topArrow, collect_icon, collect_text);
        }
        // Turns the ID into its package:id/name form, for example package:id/top_arrow when the
        // top arrow is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
