/*
 * Wraps the chat_message_relation_ship_upgrade_select layout, giving typed access to the root
 * LinearLayout and five children. Judging by their IDs, the children fall into a not-selected
 * group and a selected group. Instances come from inflate, which builds the layout and delegates
 * to bind, or from bind on an existing tree. bind resolves each child by ID in a fixed order and
 * fails fast with an exception naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of chat_message_relation_ship_upgrade_select.xml.
 */
public final class ChatMessageRelationShipUpgradeSelectBinding {
    public final LinearLayout rootView;

    public final View notSelect;

    public final ImageView notSelectLeftIcon;

    public final View selected;

    public final ImageView selectIcon;

    public final ImageView selectTitleIcon;

    /**
     * Copies the six views into final fields, so a binding always refers to the same views. It
     * performs no null checks of its own.
     */
    public ChatMessageRelationShipUpgradeSelectBinding(@NonNull LinearLayout rootView, @NonNull View notSelect, @NonNull ImageView notSelectLeftIcon, @NonNull View selected, @NonNull ImageView selectIcon, @NonNull ImageView selectTitleIcon) {
        this.rootView = rootView;
        this.notSelect = notSelect;
        this.notSelectLeftIcon = notSelectLeftIcon;
        this.selected = selected;
        this.selectIcon = selectIcon;
        this.selectTitleIcon = selectTitleIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to calling the three-argument inflate with a null parent and no attachment.
     */
    public static ChatMessageRelationShipUpgradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent only as a source of layout parameters. It is attached
     * afterwards by addView when attachToParent is true, and that call throws NullPointerException
     * if parent is null.
     */
    public static ChatMessageRelationShipUpgradeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_message_relation_ship_upgrade_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ID under lookup is assigned to id before each search, so the labeled break carries the
     * failing ID out of the block. Example: if every child except select_title_icon is found, four
     * lookups succeed, the fifth returns null, and the exception names select_title_icon.
     */
    public static ChatMessageRelationShipUpgradeSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.not_select;
            // Searches the children of rootView and their descendants, not rootView itself; null
            // means the ID is absent.
            View notSelect = ViewBindings.findChildViewById(rootView, id);
            if (notSelect == null) {
                break missingId;
            }
            id = R.id.not_select_left_icon;
            ImageView notSelectLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (notSelectLeftIcon == null) {
                break missingId;
            }
            id = R.id.selected;
            View selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }
            id = R.id.select_icon;
            ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }
            id = R.id.select_title_icon;
            ImageView selectTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectTitleIcon == null) {
                break missingId;
            }
            // Reached only after all five children are found. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ChatMessageRelationShipUpgradeSelectBinding((LinearLayout) rootView, notSelect, notSelectLeftIcon, selected, selectIcon, selectTitleIcon);
        }
        // getResourceName converts the failing numeric ID into its package:type/entry name, which
        // is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
