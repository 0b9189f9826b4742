/*
 * Wraps the message_chat_left_un_support_phone layout in an object holding its LinearLayout root,
 * an avatar image and two text views. inflate builds the view tree and hands it to bind, which
 * resolves the three ids in order. Any id that is not found ends in a NullPointerException naming
 * it. Once built, the fields are fixed references into that one view tree.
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
 * Binding of message_chat_left_un_support_phone.xml.
 */
public final class MessageChatLeftUnSupportPhoneBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView content;

    public final TextView sendTime;

    public MessageChatLeftUnSupportPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView content, @NonNull TextView sendTime) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.content = content;
        this.sendTime = sendTime;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageChatLeftUnSupportPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageChatLeftUnSupportPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater only borrows parent for layout params here. Attaching happens below, so a
        // null parent is fine as long as attachToParent is false.
        View root = inflater.inflate(R.layout.message_chat_left_un_support_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageChatLeftUnSupportPhoneBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run avatar, content, send_time, so when several views are missing the
        // message names the earliest in that order.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; a different root type throws
            // ClassCastException here.
            return new MessageChatLeftUnSupportPhoneBinding((LinearLayout) rootView, avatar, content, sendTime);
        }
        // Reached only through a break, so id holds the failed lookup's id and getResourceName
        // gives its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
