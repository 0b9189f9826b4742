/*
 * Binds the feedback layout's ten required views to final fields, using androidx
 * ViewBindings.findChildViewById for each lookup. inflate inflates the layout without attaching,
 * optionally adds the root to parent, and calls bind. bind tries the IDs in a fixed order and
 * throws a NullPointerException naming the first one not found. Otherwise it wraps the root cast
 * to LinearLayout. Several fields are typed only as View, so callers must cast to reach
 * class-specific methods.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of activity_chat_feedback.xml.
 */
public final class ActivityChatFeedbackBinding {
    /**
     * The same object bind received; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * Filled from R.id.text_view and declared EditText, so a plain TextView under that ID makes
     * bind fail with ClassCastException.
     */
    public final EditText textView;

    public final TextView confirm;

    public final View fadeView;

    public final ImageView close;

    public final View scrollView;

    public final View container;

    public final LinearLayout reasonContainer;

    public final View headerView;

    public final View footerView;

    public final View contentView;

    /**
     * Stores the arguments without checking them; only bind ensures that each one came from a
     * lookup that returned non-null.
     */
    public ActivityChatFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText textView, @NonNull TextView confirm, @NonNull View fadeView, @NonNull ImageView close, @NonNull View scrollView, @NonNull View container, @NonNull LinearLayout reasonContainer, @NonNull View headerView, @NonNull View footerView, @NonNull View contentView) {
        this.rootView = rootView;
        this.textView = textView;
        this.confirm = confirm;
        this.fadeView = fadeView;
        this.close = close;
        this.scrollView = scrollView;
        this.container = container;
        this.reasonContainer = reasonContainer;
        this.headerView = headerView;
        this.footerView = footerView;
        this.contentView = contentView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The view is inflated against parent but not attached, so the return value is the layout
        // root. Any attaching happens through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_chat_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChatFeedbackBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID, so a break leaves it on the first missing view. For
        // example, with close missing, text_view, confirm and fade_view resolve first and close is
        // reported.
        int id;
        missingId: {
            id = R.id.text_view;
            // findChildViewById searches only the root's children and returns null when rootView
            // is not a ViewGroup, so the root itself never satisfies an ID. Its generic result is
            // cast at this assignment, so a view of the wrong class throws ClassCastException
            // here.
            EditText textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.fade_view;
            View fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            View scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.reason_container;
            // This is the seventh of ten lookups; if it is missing, header_view, footer_view and
            // content_view are never looked up.
            LinearLayout reasonContainer = ViewBindings.findChildViewById(rootView, id);
            if (reasonContainer == null) {
                break missingId;
            }
            id = R.id.header_view;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            id = R.id.content_view;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // Casting the root happens only after every lookup passes; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new ActivityChatFeedbackBinding((LinearLayout) rootView, textView, confirm, fadeView, close, scrollView, container, reasonContainer, headerView, footerView, contentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by a break; the failed ID is turned into its package:type/entry name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
