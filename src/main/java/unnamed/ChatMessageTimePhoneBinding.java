/*
 * Wraps the chat_message_time_phone layout so callers get its time text view as a typed field.
 * Both inflate overloads end in bind, which finds the view beneath the root and fails with a
 * NullPointerException naming the ID if the view is not there.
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
 * Binding of chat_message_time_phone.xml.
 */
public final class ChatMessageTimePhoneBinding {
    public final LinearLayout rootView;

    public final TextView time;

    public ChatMessageTimePhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView time) {
        this.rootView = rootView;
        this.time = time;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageTimePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMessageTimePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // False is passed so the inflater only uses the parent for layout params; attaching
        // happens on the next line, and only when asked.
        View root = inflater.inflate(R.layout.chat_message_time_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageTimePhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.time;
            // findChildViewById searches the root's children, not the root itself, and returns
            // null for a root that is not a ViewGroup. That null leads to the exception below.
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            return new ChatMessageTimePhoneBinding((LinearLayout) rootView, time);
        }
        // id still holds the ID that was being looked up when the lookup failed, so the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
