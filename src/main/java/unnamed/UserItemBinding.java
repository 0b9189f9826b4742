/*
 * Holds typed references to the views of a user row: avatar, name, title, subtitle, tags, badge,
 * level icon and action area. inflate builds the row from a fixed layout resource and passes it to
 * bind. bind looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first one absent. The root must be a RelativeLayout, and it is stored twice, as root and as
 * container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnenix.us.maga.ui.pengchuanarea.widget.OneLineTagView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.font.FontTextView;
import com.mobile.auth.R;

public final class UserItemBinding {
    public final RelativeLayout root;

    public final AvatarView avatar;

    public final RelativeLayout container;

    public final RelativeLayout actionContainer;

    public final ImageView arrow;

    public final ImageView badge;

    public final RelativeLayout wrap;

    public final TextView name;

    public final ImageView levelIcon;

    public final FontTextView title;

    public final OneLineTagView tagView;

    public final LinearLayout tagContainer;

    public final FontTextView subtitle;

    /**
     * Parameters follow a different order than the field declarations; bind must pass the views in
     * this parameter order, not in field order.
     */
    public UserItemBinding(
            RelativeLayout root,
            AvatarView avatar,
            RelativeLayout container,
            TextView name,
            ImageView arrow,
            FontTextView title,
            LinearLayout tagContainer,
            FontTextView subtitle,
            ImageView badge,
            OneLineTagView tagView,
            RelativeLayout actionContainer,
            ImageView levelIcon,
            RelativeLayout wrap
    ) {
        this.root = root;
        this.avatar = avatar;
        this.container = container;
        this.actionContainer = actionContainer;
        this.arrow = arrow;
        this.badge = badge;
        this.wrap = wrap;
        this.name = name;
        this.levelIcon = levelIcon;
        this.title = title;
        this.tagView = tagView;
        this.tagContainer = tagContainer;
        this.subtitle = subtitle;
    }

    public static UserItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached so the parent's layout params are used, then adds the view by hand
        // when asked; parent must be non-null in that case.
        View root = inflater.inflate(2131493312, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserItemBinding bind(
            View rootView
    ) {
        int id;

        // Leaves the block with the id of the first missing view.
        missingId: {
            // The avatar is checked first, so it is the view named in the error when several are
            // missing.
            id = 2131296468;
            AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // container is not looked up: it is the root itself, so root and container always
            // refer to the same view.
            RelativeLayout container = (RelativeLayout) rootView;
            id = 2131296830;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = 2131297296;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = 2131297788;
            FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131297795;
            LinearLayout tagContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = 2131297880;
            FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131298417;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131298615;
            OneLineTagView tagView = (OneLineTagView) ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = 2131298768;
            RelativeLayout actionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = 2131298855;
            ImageView levelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (levelIcon == null) {
                break missingId;
            }

            // wrap is the only id here taken from R.id; the rest are literals that must match the
            // inflated layout.
            id = R.id.wrap;
            RelativeLayout wrap = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrap == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; a root that is not a RelativeLayout
            // would already have failed at the earlier cast for container.
            return new UserItemBinding((RelativeLayout) rootView, avatar, container, name, arrow, title, tagContainer,
                    subtitle, badge, tagView, actionContainer, levelIcon, wrap);
        }
        // Turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
