/*
 * Binds the eight ID'd views of the chat_report layout to final fields alongside its LinearLayout
 * root; they include an EditText, a RecyclerView and several plain Views. inflate builds the
 * layout from R.layout.chat_report and always routes the root through bind, so an inflated binding
 * has passed the same checks as one made from an existing view. bind looks the IDs up one by one.
 * A single missing view ends the whole binding with a NullPointerException naming it, so no
 * partial binding is returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_report.xml.
 */
public final class ChatReportBinding {
    public final LinearLayout rootView;

    public final EditText input;

    public final TextView confirm;

    public final View overlay;

    public final TextView title;

    public final ImageView close;

    public final View container;

    public final RecyclerView recyclerView;

    /**
     * Declared as plain View, so any API beyond View needs a cast by the caller.
     */
    public final View checkBox;

    public ChatReportBinding(@NonNull LinearLayout rootView, @NonNull EditText input, @NonNull TextView confirm, @NonNull View overlay, @NonNull TextView title, @NonNull ImageView close, @NonNull View container, @NonNull RecyclerView recyclerView, @NonNull View checkBox) {
        this.rootView = rootView;
        this.input = input;
        this.confirm = confirm;
        this.overlay = overlay;
        this.title = title;
        this.close = close;
        this.container = container;
        this.recyclerView = recyclerView;
        this.checkBox = checkBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root is inflated detached and only added by addView below, so attachToParent true
        // requires a non-null parent or that call throws a NullPointerException.
        View root = inflater.inflate(R.layout.chat_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatReportBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. When a lookup returns null, the break skips the
        // constructor and this value is turned into a resource name for the exception text; for
        // example, a layout without check_box gives a message ending in that entry's full resource
        // name.
        int id;
        missingId: {
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.check_box;
            View checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            // The root itself is cast rather than looked up, so it must be a LinearLayout or a
            // ClassCastException is thrown.
            return new ChatReportBinding((LinearLayout) rootView, input, confirm, overlay, title, close, container, recyclerView, checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
