/*
 * Builds a typed holder for the group self-emoji message layout: the root LinearLayout plus nine
 * required child views, including a ChatRefMsgView. Either inflate overload creates the views and
 * passes the root to bind. bind resolves every child by id in a fixed order and either returns a
 * complete holder or throws on the first missing one. Several children are typed only as View, so
 * a caller needs a cast to use subclass behavior on them.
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
 * Binding of chat_message_group_self_emoji.xml.
 */
public final class ChatMessageGroupSelfEmojiBinding {
    public final LinearLayout rootView;

    /**
     * Typed as plain View, like contentLayout1 and sending, so only View methods are reachable
     * without a cast.
     */
    public final View resend;

    public final View contentLayout1;

    public final ImageView msgImg;

    public final ImageView avatar;

    public final ChatRefMsgView refMsgView;

    public final TextView sendTime;

    public final TextView name;

    public final ImageView contentBg;

    public final View sending;

    public ChatMessageGroupSelfEmojiBinding(@NonNull LinearLayout rootView, @NonNull View resend, @NonNull View contentLayout1, @NonNull ImageView msgImg, @NonNull ImageView avatar, @NonNull ChatRefMsgView refMsgView, @NonNull TextView sendTime, @NonNull TextView name, @NonNull ImageView contentBg, @NonNull View sending) {
        this.rootView = rootView;
        this.resend = resend;
        this.contentLayout1 = contentLayout1;
        this.msgImg = msgImg;
        this.avatar = avatar;
        this.refMsgView = refMsgView;
        this.sendTime = sendTime;
        this.name = name;
        this.contentBg = contentBg;
        this.sending = sending;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout attributes from the XML are not turned into
     * layout parameters until a container adds it.
     */
    public static ChatMessageGroupSelfEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMessageGroupSelfEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With attachToRoot false the returned view stays the layout's top element. A given parent
        // only supplies layout parameters, and the separate addView below needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.chat_message_group_self_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageGroupSelfEmojiBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single failure exit: any null lookup breaks to the throw
        // below, with id still holding the missing view's resource id.
        missingId: {
            id = R.id.resend;
            View resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }
            id = R.id.content_layout1;
            View contentLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout1 == null) {
                break missingId;
            }
            id = R.id.msg_img;
            ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
            if (msgImg == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.ref_msg_view;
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
            id = R.id.content_bg;
            ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
            if (contentBg == null) {
                break missingId;
            }
            id = R.id.sending;
            View sending = ViewBindings.findChildViewById(rootView, id);
            if (sending == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // the inflated root is not a LinearLayout.
            return new ChatMessageGroupSelfEmojiBinding((LinearLayout) rootView, resend, contentLayout1, msgImg, avatar, refMsgView, sendTime, name, contentBg, sending);
        }
        // getResourceName converts the int id into its package:type/entry name, so the exception
        // says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
