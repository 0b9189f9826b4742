/*
 * Wraps the message_chat_left_un_support layout in an object that holds its LinearLayout root and
 * five child views, each looked up by id. Both inflate overloads end in bind, and bind can also be
 * called directly on a view that was inflated somewhere else. bind looks up each id in turn. It
 * either builds the holder or throws, naming the first id it could not find. The constructor sets
 * the fields once and nothing reassigns them.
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
 * Binding of message_chat_left_un_support.xml.
 */
public final class MessageChatLeftUnSupportBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final TextView contentText;

    public final TextView timeText;

    public final TextView tvMessage;

    public final TextView tvTime;

    public MessageChatLeftUnSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView contentText, @NonNull TextView timeText, @NonNull TextView tvMessage, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.contentText = contentText;
        this.timeText = timeText;
        this.tvMessage = tvMessage;
        this.tvTime = tvTime;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached; the caller adds it where needed.
     */
    public static MessageChatLeftUnSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageChatLeftUnSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params and inflate returns the
        // layout's own root rather than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.message_chat_left_un_support, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageChatLeftUnSupportBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the shared throw with id still set to the id that failed.
        // For example, if time_text is absent, id is R.id.time_text when the block is left.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type fails this cast with a
            // ClassCastException after all five lookups succeeded.
            return new MessageChatLeftUnSupportBinding((LinearLayout) rootView, avatar, contentText, timeText, tvMessage, tvTime);
        }
        // The numeric id is turned into its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
