/*
 * Wraps the chat_message_phone_top layout: a root LinearLayout and three children for an icon, a
 * title and a content text. inflate creates the layout and passes it to bind, which must find all
 * three children before it constructs the binding. Otherwise it throws an exception naming the
 * first absent one.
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
 * Binding of chat_message_phone_top.xml.
 */
public final class ChatMessagePhoneTopBinding {
    public final LinearLayout rootView;

    public final ImageView leftIcon;

    public final TextView title;

    public final TextView content;

    /**
     * Holds the four views with no validation. bind is the only path shown that ensures they are
     * non-null.
     */
    public ChatMessagePhoneTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon, @NonNull TextView title, @NonNull TextView content) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.title = title;
        this.content = content;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessagePhoneTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps parent out of the tree until addView runs. A true
     * attachToParent with a null parent throws NullPointerException at that call.
     */
    public static ChatMessagePhoneTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_phone_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks left_icon, title and content in that order. Example: with left_icon present and title
     * missing, id is R.id.title when the block is left, and content is never looked up.
     */
    public static ChatMessagePhoneTopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other type throws
            // ClassCastException.
            return new ChatMessagePhoneTopBinding((LinearLayout) rootView, leftIcon, title, content);
        }
        // Only a break reaches this point. The numeric id is turned into its full resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
