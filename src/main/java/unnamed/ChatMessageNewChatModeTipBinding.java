/*
 * Inflates or wraps the new-chat-mode tip layout and holds its root LinearLayout and one TextView.
 * bind requires the text view and throws if it is absent.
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
 * Binding of chat_message_new_chat_mode_tip.xml.
 */
public final class ChatMessageNewChatModeTipBinding {
    public final LinearLayout rootView;

    public final TextView text;

    public ChatMessageNewChatModeTipBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageNewChatModeTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent calls addView on parent, so parent must be non-null then. Inflating
     * detached keeps the returned view as the layout root for bind's cast.
     */
    public static ChatMessageNewChatModeTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_new_chat_mode_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageNewChatModeTipBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the break can only come from text, so the exception always names
        // that id.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The cast throws ClassCastException when a view that is not a LinearLayout is passed
            // to bind.
            return new ChatMessageNewChatModeTipBinding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
