/*
 * Binds the archive-switch system tip layout, a LinearLayout root with one tip text view; bind
 * returns the binding when tip is found and otherwise throws naming it.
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
 * Binding of chat_message_archive_switch_sys_tips.xml.
 */
public final class ChatMessageArchiveSwitchSysTipsBinding {
    public final LinearLayout rootView;

    public final TextView tip;

    public ChatMessageArchiveSwitchSysTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tip) {
        this.rootView = rootView;
        this.tip = tip;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatMessageArchiveSwitchSysTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // This short form passes no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    public static ChatMessageArchiveSwitchSysTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so a parent is
        // required when it is true.
        View root = inflater.inflate(R.layout.chat_message_archive_switch_sys_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatMessageArchiveSwitchSysTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tip;
            // Null when the root has no descendant with this ID, which sends control to the error.
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ChatMessageArchiveSwitchSysTipsBinding((LinearLayout) rootView, tip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
