/*
 * Binds the end-inspire-event dialog layout: a LinearLayout root with a title, keep-memory and
 * no-keep-memory option texts, a positive action view, a close image and a content text. The
 * inflate overloads create the layout and pass it to bind. bind uses androidx
 * ViewBindings.findChildViewById for each of the six IDs and throws a NullPointerException naming
 * the first one it does not find.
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
 * Binding of chat_end_inspire_event_dialog.xml.
 */
public final class ChatEndInspireEventDialogBinding {
    public final LinearLayout rootView;

    public final TextView titleView;

    public final TextView optionKeepMemory;

    public final TextView optionNoKeepMemory;

    /**
     * Held as a plain View, so no cast or concrete type is assumed for dialog_positive.
     */
    public final View dialogPositive;

    public final ImageView close;

    public final TextView content;

    public ChatEndInspireEventDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView optionKeepMemory, @NonNull TextView optionNoKeepMemory, @NonNull View dialogPositive, @NonNull ImageView close, @NonNull TextView content) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.optionKeepMemory = optionKeepMemory;
        this.optionNoKeepMemory = optionNoKeepMemory;
        this.dialogPositive = dialogPositive;
        this.close = close;
        this.content = content;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatEndInspireEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatEndInspireEventDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attaching is kept out of the inflater. The branch below adds the root to parent, which
        // must then be non-null.
        View root = inflater.inflate(R.layout.chat_end_inspire_event_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatEndInspireEventDialogBinding bind(@NonNull View rootView) {
        int id;
        // IDs are tried as title_view, option_keep_memory, option_no_keep_memory, dialog_positive,
        // close, content. id tracks the current one, so the single throw below reports whichever
        // failed first.
        missingId: {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.option_keep_memory;
            TextView optionKeepMemory = ViewBindings.findChildViewById(rootView, id);
            if (optionKeepMemory == null) {
                break missingId;
            }
            id = R.id.option_no_keep_memory;
            TextView optionNoKeepMemory = ViewBindings.findChildViewById(rootView, id);
            if (optionNoKeepMemory == null) {
                break missingId;
            }
            id = R.id.dialog_positive;
            View dialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositive == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // Every field is non-null here because each failed lookup left the block early; only
            // the root's LinearLayout type is unchecked.
            return new ChatEndInspireEventDialogBinding((LinearLayout) rootView, titleView, optionKeepMemory, optionNoKeepMemory, dialogPositive, close, content);
        }
        // getResourceName gives the full package:id/name of the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
