/*
 * Binds the single tip text view of a LinearLayout-rooted layout. The inflate path loads
 * R.layout.chat_message_ai_tips and passes the root to bind, which either returns an instance or
 * throws when the tip is absent.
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
 * Binding of item_phone_ai_tips.xml (the holder shares chat_message_ai_tips.xml).
 */
public final class ItemPhoneAiTipsBinding {
    public final LinearLayout rootView;

    public final TextView tip;

    public ItemPhoneAiTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tip) {
        this.rootView = rootView;
        this.tip = tip;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPhoneAiTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPhoneAiTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent only lends layout parameters here; the attach is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.chat_message_ai_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPhoneAiTipsBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the break can only leave id as R.id.tip.
        missingId: {
            id = R.id.tip;
            // The androidx helper searches only the children of rootView and yields null for a
            // root that is not a ViewGroup.
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new ItemPhoneAiTipsBinding((LinearLayout) rootView, tip);
        }
        // getResourceName turns the integer ID into a name of the form package:id/tip for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
