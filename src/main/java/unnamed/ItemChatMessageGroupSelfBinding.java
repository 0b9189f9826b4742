/*
 * Binds a chat-message row layout for group chat to typed fields for its resend and sending views,
 * text and image content, avatar, quoted-message view, send time, name, bubble and score flag. The
 * inflate overloads create the root and pass it to bind. bind looks up eleven IDs in order through
 * ViewBindings.findChildViewById and breaks out at the first miss, then throws a
 * NullPointerException naming that ID. A binding is only constructed once every lookup has
 * returned a view.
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
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.ref.ChatRefMsgView;

import com.garnenix.us.maga.R;

/**
 * Binding of item_chat_message_group_self.xml.
 */
public final class ItemChatMessageGroupSelfBinding {
    public final LinearLayout rootView;

    /**
     * resend, contentLayout1, sending, messageBubble and scoreUpFlag are typed as plain View, so
     * code using them gets only View methods unless it casts.
     */
    public final View resend;

    public final TextView messageContent;

    public final ImageView msgImg;

    public final View contentLayout1;

    public final ImageView avatar;

    public final ChatRefMsgView refMsgView;

    public final TextView sendTime;

    public final TextView name;

    public final View sending;

    public final View messageBubble;

    public final View scoreUpFlag;

    public ItemChatMessageGroupSelfBinding(@NonNull LinearLayout rootView, @NonNull View resend, @NonNull TextView messageContent, @NonNull ImageView msgImg, @NonNull View contentLayout1, @NonNull ImageView avatar, @NonNull ChatRefMsgView refMsgView, @NonNull TextView sendTime, @NonNull TextView name, @NonNull View sending, @NonNull View messageBubble, @NonNull View scoreUpFlag) {
        this.rootView = rootView;
        this.resend = resend;
        this.messageContent = messageContent;
        this.msgImg = msgImg;
        this.contentLayout1 = contentLayout1;
        this.avatar = avatar;
        this.refMsgView = refMsgView;
        this.sendTime = sendTime;
        this.name = name;
        this.sending = sending;
        this.messageBubble = messageBubble;
        this.scoreUpFlag = scoreUpFlag;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root has no parent layout params.
     */
    public static ItemChatMessageGroupSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChatMessageGroupSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passes parent only for layout params and always false for attaching. Attaching is done
        // by the addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_message_group_self, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChatMessageGroupSelfBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so the code after the block can turn it into a resource
        // name.
        int id;
        missingId: {
            id = R.id.resend;
            // findChildViewById returns null when rootView is not a ViewGroup, and it matches only
            // descendants, not the root itself. So a non-ViewGroup root makes the first lookup
            // fail and resend is reported.
            View resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }
            id = R.id.message_content;
            // The generic return type removes the explicit cast, but the implicit cast still
            // throws ClassCastException if the view under this ID is not a TextView.
            TextView messageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageContent == null) {
                break missingId;
            }
            id = R.id.msg_img;
            ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
            if (msgImg == null) {
                break missingId;
            }
            id = R.id.content_layout1;
            View contentLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout1 == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.ref_msg_view;
            // Assigned straight to ChatRefMsgView, so the layout must use that class under
            // R.id.ref_msg_view.
            ChatRefMsgView refMsgView = ViewBindings.findChildViewById(rootView, id);
            if (refMsgView == null) {
                break missingId;
            }
            id = R.id.send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.sending;
            View sending = ViewBindings.findChildViewById(rootView, id);
            if (sending == null) {
                break missingId;
            }
            id = R.id.message_bubble;
            View messageBubble = ViewBindings.findChildViewById(rootView, id);
            if (messageBubble == null) {
                break missingId;
            }
            id = R.id.score_up_flag;
            View scoreUpFlag = ViewBindings.findChildViewById(rootView, id);
            if (scoreUpFlag == null) {
                break missingId;
            }
            // Reached only after all eleven views were found. The root must be a LinearLayout or
            // the cast throws.
            return new ItemChatMessageGroupSelfBinding((LinearLayout) rootView, resend, messageContent, msgImg, contentLayout1, avatar, refMsgView, sendTime, name, sending, messageBubble, scoreUpFlag);
        }
        // Example: if score_up_flag is absent, the first ten lookups pass and id stays
        // R.id.score_up_flag, so the thrown message names that resource in
        // package:id/score_up_flag form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
