/*
 * Wraps an inflated item_other_saying_in_group tree and holds its three text views: the dot
 * animation, the name and the saying text. inflate loads the layout and hands the root to bind.
 * bind finds each child with the androidx ViewBindings helper and throws on the first one missing.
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
 * Binding of item_other_saying_in_group.xml.
 */
public final class ItemOtherSayingInGroupBinding {
    public final LinearLayout rootView;

    public final TextView sayingDotAnim;

    public final TextView nameText;

    public final TextView sayingText;

    /**
     * Takes views already found; nothing here checks that they belong to the same tree.
     */
    public ItemOtherSayingInGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView sayingDotAnim, @NonNull TextView nameText, @NonNull TextView sayingText) {
        this.rootView = rootView;
        this.sayingDotAnim = sayingDotAnim;
        this.nameText = nameText;
        this.sayingText = sayingText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOtherSayingInGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOtherSayingInGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout parameters; the addView below
        // does the attach and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_other_saying_in_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOtherSayingInGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found.
        missingId: {
            id = R.id.saying_dot_anim;
            // findChildViewById searches only the children of rootView, not rootView itself. It
            // returns null when rootView is not a ViewGroup or when no child has the ID.
            TextView sayingDotAnim = ViewBindings.findChildViewById(rootView, id);
            if (sayingDotAnim == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.saying_text;
            TextView sayingText = ViewBindings.findChildViewById(rootView, id);
            if (sayingText == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemOtherSayingInGroupBinding((LinearLayout) rootView, sayingDotAnim, nameText, sayingText);
        }
        // Example: if sayingDotAnim and nameText are found but sayingText is not, the message
        // names R.id.saying_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
