/*
 * Gives typed access to the single text view of the chat_message_sys_tips_phone layout. Either
 * inflate overload builds the layout and hands its root to bind, which looks the view up by ID and
 * throws if it is absent. As a result every instance built through bind holds a non-null tips view
 * and a LinearLayout root.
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
 * Binding of chat_message_sys_tips_phone.xml.
 */
public final class ChatMessageSysTipsPhoneBinding {
    public final LinearLayout rootView;

    public final TextView tips;

    public ChatMessageSysTipsPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tips) {
        this.rootView = rootView;
        this.tips = tips;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageSysTipsPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatMessageSysTipsPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it;
        // attaching happens afterwards. With attachToParent true the parent must be non-null, or
        // addView throws.
        View root = inflater.inflate(R.layout.chat_message_sys_tips_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageSysTipsPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }
            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ChatMessageSysTipsPhoneBinding((LinearLayout) rootView, tips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
