/*
 * Wraps the chat_message_self_ext layout, exposing the root LinearLayout, an avatar, the message
 * text and three flag views. inflate creates the layout and always ends in bind. bind finds the
 * five children in a fixed order and throws an exception naming the first one that is absent, so a
 * returned binding has no null field.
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
 * Binding of chat_message_self_ext.xml.
 */
public final class ChatMessageSelfExtBinding {
    public final LinearLayout rootView;

    public final View statusFlag;

    public final ImageView avatar;

    public final TextView messageContent;

    public final View scoreUpFlag;

    public final View collectFlag;

    /**
     * Holds the six views as passed. Because the flags are typed as plain View, callers must cast
     * them themselves if they need a subtype.
     */
    public ChatMessageSelfExtBinding(@NonNull LinearLayout rootView, @NonNull View statusFlag, @NonNull ImageView avatar, @NonNull TextView messageContent, @NonNull View scoreUpFlag, @NonNull View collectFlag) {
        this.rootView = rootView;
        this.statusFlag = statusFlag;
        this.avatar = avatar;
        this.messageContent = messageContent;
        this.scoreUpFlag = scoreUpFlag;
        this.collectFlag = collectFlag;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root keeps no layout parameters from a container until one
     * is set.
     */
    public static ChatMessageSelfExtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, addView runs after inflation and throws NullPointerException if
     * parent is null.
     */
    public static ChatMessageSelfExtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_self_ext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each ID is stored in id before its lookup so the break can report it. Example: if
     * status_flag, avatar and message_content are found but score_up_flag is not, the break
     * happens at the fourth lookup, collect_flag is never checked, and the message names
     * score_up_flag.
     */
    public static ChatMessageSelfExtBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.status_flag;
            // findChildViewById does not match rootView itself, only its children and their
            // descendants.
            View statusFlag = ViewBindings.findChildViewById(rootView, id);
            if (statusFlag == null) {
                break missingId;
            }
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
            id = R.id.score_up_flag;
            View scoreUpFlag = ViewBindings.findChildViewById(rootView, id);
            if (scoreUpFlag == null) {
                break missingId;
            }
            id = R.id.collect_flag;
            View collectFlag = ViewBindings.findChildViewById(rootView, id);
            if (collectFlag == null) {
                break missingId;
            }
            // Reached only after all five lookups succeed; the cast throws ClassCastException for
            // a root that is not a LinearLayout.
            return new ChatMessageSelfExtBinding((LinearLayout) rootView, statusFlag, avatar, messageContent, scoreUpFlag, collectFlag);
        }
        // Reached only through a break. The numeric ID is resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
