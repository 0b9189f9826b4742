/*
 * Wraps the message_chat_other_phone layout in an object holding its LinearLayout root and seven
 * children found by id. Of these, two are TextViews, one is an ImageView and four stay plain
 * Views. inflate creates the tree, and bind fills the holder from it. A missing id stops bind at
 * once with a NullPointerException that names it. The fields are final and point into the single
 * tree bind was given.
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
 * Binding of message_chat_other_phone.xml.
 */
public final class MessageChatOtherPhoneBinding {
    public final LinearLayout rootView;

    public final TextView sendTime;

    public final View msgWrap;

    /**
     * isEdit, chatType and chatId are kept as plain View, so anything more specific needs a cast
     * by the caller.
     */
    public final View isEdit;

    public final ImageView avatar;

    public final TextView messageContent;

    public final View chatType;

    public final View chatId;

    public MessageChatOtherPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView sendTime, @NonNull View msgWrap, @NonNull View isEdit, @NonNull ImageView avatar, @NonNull TextView messageContent, @NonNull View chatType, @NonNull View chatId) {
        this.rootView = rootView;
        this.sendTime = sendTime;
        this.msgWrap = msgWrap;
        this.isEdit = isEdit;
        this.avatar = avatar;
        this.messageContent = messageContent;
        this.chatType = chatType;
        this.chatId = chatId;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageChatOtherPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageChatOtherPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root comes back unattached unless attachToParent is true; parent is used here only
        // for layout params.
        View root = inflater.inflate(R.layout.message_chat_other_phone, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null or this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageChatOtherPhoneBinding bind(@NonNull View rootView) {
        int id;
        // The seven lookups run send_time first and chat_id last. The first one that returns null
        // breaks out with id pointing at it; for instance, a layout lacking is_edit reports
        // is_edit even if chat_type is also missing.
        missingId: {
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
            id = R.id.is_edit;
            View isEdit = ViewBindings.findChildViewById(rootView, id);
            if (isEdit == null) {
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
            id = R.id.chat_type;
            View chatType = ViewBindings.findChildViewById(rootView, id);
            if (chatType == null) {
                break missingId;
            }
            id = R.id.chat_id;
            View chatId = ViewBindings.findChildViewById(rootView, id);
            if (chatId == null) {
                break missingId;
            }
            // The argument order here follows the constructor, send time before avatar, not the
            // lookup order; the root must be a LinearLayout for the cast.
            return new MessageChatOtherPhoneBinding((LinearLayout) rootView, sendTime, msgWrap, isEdit, avatar, messageContent, chatType, chatId);
        }
        // id still holds the failed lookup, which getResourceName turns into the name put in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
