/*
 * Wraps the use_group_chat_guide layout: inflate builds the view tree and hands its root to bind,
 * which looks up the single required child, tip_text, and returns a holder of the root and that
 * TextView. If the child is absent, bind throws a NullPointerException naming the resource, so
 * this layout and this class must change together.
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
 * Binding of use_group_chat_guide.xml.
 */
public final class UseGroupChatGuideBinding {
    public final LinearLayout rootView;

    public final TextView tipText;

    public UseGroupChatGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText) {
        this.rootView = rootView;
        this.tipText = tipText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UseGroupChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * An attachToParent of true requires a non-null parent, since addView is called on it. The
     * parent is still passed to the inflater with attach set to false, so the root gets the
     * parent's layout params before it is added.
     */
    public static UseGroupChatGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.use_group_chat_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast below throws ClassCastException;
     * ViewBindings.findChildViewById returns null when no child has the ID.
     */
    public static UseGroupChatGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            return new UseGroupChatGuideBinding((LinearLayout) rootView, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
