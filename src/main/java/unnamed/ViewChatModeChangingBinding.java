/*
 * Turns R.layout.view_chat_mode_changing into typed references to its text and panel views. The
 * single-type import of androidx.viewbinding.ViewBindings shadows the same-package class of that
 * name, so bind uses the library's lookup. That lookup searches only the root's descendants, not
 * the root itself, and returns null when the root is not a ViewGroup.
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
 * Binding of view_chat_mode_changing.xml.
 */
public final class ViewChatModeChangingBinding {
    public final LinearLayout rootView;

    public final TextView text;

    public final View panel;

    public ViewChatModeChangingBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull View panel) {
        this.rootView = rootView;
        this.text = text;
        this.panel = panel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewChatModeChangingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewChatModeChangingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // LayoutInflater returns the inflated root because false is passed. When attaching, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.view_chat_mode_changing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewChatModeChangingBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out past the return. id still holds that view's ID, and the throw
        // names it.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.panel;
            // Typed as View, so any view class with this ID passes.
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // The cast needs the inflated root to be a LinearLayout.
            return new ViewChatModeChangingBinding((LinearLayout) rootView, text, panel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
