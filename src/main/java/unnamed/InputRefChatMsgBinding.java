/*
 * Holds typed references to the four required views of the input_ref_chat_msg layout under its
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind finds closeRef,
 * refText, refMsgImg and refContainer in that order and throws on the first one that is absent.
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
 * Binding of input_ref_chat_msg.xml.
 */
public final class InputRefChatMsgBinding {
    public final LinearLayout rootView;

    public final ImageView closeRef;

    public final TextView refText;

    public final ImageView refMsgImg;

    public final View refContainer;

    /**
     * Stores the views as given, without checks. bind only calls this once every view has been
     * found.
     */
    public InputRefChatMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeRef, @NonNull TextView refText, @NonNull ImageView refMsgImg, @NonNull View refContainer) {
        this.rootView = rootView;
        this.closeRef = closeRef;
        this.refText = refText;
        this.refMsgImg = refMsgImg;
        this.refContainer = refContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputRefChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputRefChatMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's root rather than parent, which is
        // what bind needs. The root is added to parent afterwards, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.input_ref_chat_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputRefChatMsgBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last ID tried, so after a break it names the missing view.
        missingId: {
            id = R.id.close_ref;
            ImageView closeRef = ViewBindings.findChildViewById(rootView, id);
            if (closeRef == null) {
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
            id = R.id.ref_container;
            View refContainer = ViewBindings.findChildViewById(rootView, id);
            if (refContainer == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new InputRefChatMsgBinding((LinearLayout) rootView, closeRef, refText, refMsgImg, refContainer);
        }
        // Only a break reaches here. getResourceName turns the ID into its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
