/*
 * Wraps the message_chat_other_emoji_phone layout as typed references: the LinearLayout root, an
 * avatar, a send-time text, a message image and a wrapper view. The inflate overloads create the
 * tree and pass its root to bind. bind checks the four ids one after another and either returns
 * the holder or throws a NullPointerException naming the first missing id. The holder keeps no
 * other state.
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
 * Binding of message_chat_other_emoji_phone.xml.
 */
public final class MessageChatOtherEmojiPhoneBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView sendTime;

    public final ImageView msgImg;

    /**
     * Typed only as View, so callers can treat it as a container or a clickable area but get no
     * narrower type from the binding.
     */
    public final View msgWrap;

    public MessageChatOtherEmojiPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView sendTime, @NonNull ImageView msgImg, @NonNull View msgWrap) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.sendTime = sendTime;
        this.msgImg = msgImg;
        this.msgWrap = msgWrap;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageChatOtherEmojiPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageChatOtherEmojiPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps inflate from returning parent itself, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.message_chat_other_emoji_phone, parent, false);
        if (attachToParent) {
            // Only runs with attachToParent true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageChatOtherEmojiPhoneBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that, after a break, it names exactly the view
        // that was not found; msg_wrap is checked last.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }
            id = R.id.msg_img;
            ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
            if (msgImg == null) {
                break missingId;
            }
            id = R.id.msg_wrap;
            View msgWrap = ViewBindings.findChildViewById(rootView, id);
            if (msgWrap == null) {
                break missingId;
            }
            // All four views were found; the cast then requires the root to be a LinearLayout.
            return new MessageChatOtherEmojiPhoneBinding((LinearLayout) rootView, avatar, sendTime, msgImg, msgWrap);
        }
        // getResourceName maps the stored id to its name, so the message reads as a resource name,
        // not a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
