/*
 * Holds typed references to a title row's icon, subtitle, badge icon and title under a
 * RelativeLayout root. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first missing one's resource.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mobile.auth.R;

public final class TitleItemBinding {
    public final RelativeLayout root;

    public final AppCompatImageView icon;

    public final TextView subtitle;

    public final ImageView badgeIcon;

    public final TextView title;

    public TitleItemBinding(
            RelativeLayout root,
            AppCompatImageView icon,
            TextView subtitle,
            ImageView badgeIcon,
            TextView title
    ) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.badgeIcon = badgeIcon;
        this.title = title;
    }

    /**
     * Returns the root the children were found under.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    public static TitleItemBinding bind(
            View rootView
    ) {
        int id;

        // Leaves the block with the id of the first missing view.
        missingId: {
            // The icon is checked first; reordering these blocks changes which missing view the
            // error names.
            id = 2131296674;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131296830;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131297378;
            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // The title id comes from R.id while the others are literals; all of them must exist
            // in the bound layout.
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with ClassCastException.
            return new TitleItemBinding((RelativeLayout) rootView, icon, subtitle, badgeIcon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
