/*
 * Gives typed access to the four ID'd views of the chat_ref_msg layout, which are two TextViews,
 * an ImageView and a plain View, all under a LinearLayout root. bind checks them in the order
 * ref_name, ref_text, ref_msg_img, ref_divider. It stops at the first ID with no view and throws a
 * NullPointerException carrying that ID's resource name. inflate creates the layout and sends its
 * root through the same check.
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
 * Binding of chat_ref_msg.xml.
 */
public final class ChatRefMsgBinding {
    public final LinearLayout rootView;

    public final TextView refName;

    public final TextView refText;

    public final ImageView refMsgImg;

    public final View refDivider;

    public ChatRefMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView refName, @NonNull TextView refText, @NonNull ImageView refMsgImg, @NonNull View refDivider) {
        this.rootView = rootView;
        this.refName = refName;
        this.refText = refText;
        this.refMsgImg = refMsgImg;
        this.refDivider = refDivider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatRefMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatRefMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater uses the parent only for layout params and never attaches; attachment, when
        // asked for, is the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_ref_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatRefMsgBinding bind(@NonNull View rootView) {
        // All four lookups share id, so a layout missing both ref_text and ref_divider reports
        // only ref_text, the one checked first.
        int id;
        missingId: {
            id = R.id.ref_name;
            TextView refName = ViewBindings.findChildViewById(rootView, id);
            if (refName == null) {
                break missingId;
            }
            id = R.id.ref_text;
            TextView refText = ViewBindings.findChildViewById(rootView, id);
            if (refText == null) {
                break missingId;
            }
            id = R.id.ref_msg_img;
            ImageView refMsgImg = ViewBindings.findChildViewById(rootView, id);
            if (refMsgImg == null) {
                break missingId;
            }
            id = R.id.ref_divider;
            View refDivider = ViewBindings.findChildViewById(rootView, id);
            if (refDivider == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new ChatRefMsgBinding((LinearLayout) rootView, refName, refText, refMsgImg, refDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
