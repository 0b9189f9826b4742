/*
 * Holds typed references to the avatar, name, message text, edit mark, send time and message
 * wrapper of the group chat message layout. inflate builds the tree without attaching, adds it to
 * the parent on request, and passes the root to bind. bind looks up the six views in order through
 * ViewBindings. It returns a complete binding or throws a NullPointerException naming the first ID
 * not found.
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
 * Binding of message_chat_group.xml.
 */
public final class MessageChatGroupBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView name;

    public final TextView messageContent;

    /**
     * isEdit and msgWrap are typed as plain View, so any view class in the layout fits.
     */
    public final View isEdit;

    public final TextView sendTime;

    public final View msgWrap;

    public MessageChatGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView messageContent, @NonNull View isEdit, @NonNull TextView sendTime, @NonNull View msgWrap) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.messageContent = messageContent;
        this.isEdit = isEdit;
        this.sendTime = sendTime;
        this.msgWrap = msgWrap;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageChatGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // A given parent only supplies layout params here; addView does the attaching.
        View root = inflater.inflate(R.layout.message_chat_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageChatGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the missing view's ID.
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches the root's children rather than the root itself, so a
            // view with this ID must sit below the root.
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.message_content;
            TextView messageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageContent == null) {
                break missingId;
            }
            id = R.id.is_edit;
            View isEdit = ViewBindings.findChildViewById(rootView, id);
            if (isEdit == null) {
                break missingId;
            }
            id = R.id.send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }
            id = R.id.msg_wrap;
            View msgWrap = ViewBindings.findChildViewById(rootView, id);
            if (msgWrap == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout.
            return new MessageChatGroupBinding((LinearLayout) rootView, avatar, name, messageContent, isEdit, sendTime, msgWrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
