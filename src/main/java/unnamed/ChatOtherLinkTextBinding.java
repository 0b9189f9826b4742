/*
 * Holds the avatar and message_content views of a chat_other_link_text layout, so callers can set
 * the text and avatar through fields. A binding comes from inflate, which delegates to bind, or
 * from bind called directly on a root that is already inflated. bind checks avatar, then
 * message_content, and throws if either is absent. The class keeps no state beyond these view
 * references.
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
 * Binding of chat_other_link_text.xml.
 */
public final class ChatOtherLinkTextBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView messageContent;

    public ChatOtherLinkTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView messageContent) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.messageContent = messageContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). It returns a detached root that the caller must add
     * to a container itself.
     */
    public static ChatOtherLinkTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatOtherLinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_other_link_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatOtherLinkTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.message_content;
            TextView messageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageContent == null) {
                break missingId;
            }
            return new ChatOtherLinkTextBinding((LinearLayout) rootView, avatar, messageContent);
        }
        // Turns the numeric id left by the failed lookup into its resource name. The exception
        // then carries a readable name in package:id/entry form instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
