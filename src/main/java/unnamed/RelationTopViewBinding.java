/*
 * Gives typed access to the ten ID'd child views of the relation_top_view layout under a
 * LinearLayout root. inflate creates the layout without attaching it, attaches it if asked, then
 * passes the root to bind. bind resolves each child in a fixed order and stops at the first absent
 * one with a NullPointerException that names that ID. Otherwise it returns a binding holding every
 * reference.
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
 * Binding of relation_top_view.xml.
 */
public final class RelationTopViewBinding {
    /**
     * Must be a LinearLayout: bind casts the root it receives, and any other class throws
     * ClassCastException.
     */
    public final LinearLayout rootView;

    /**
     * Typed as LinearLayout, while container and avatarAll stay plain View. Under this ID, a view
     * of another class fails the assignment in bind with a ClassCastException rather than the
     * missing-view error.
     */
    public final LinearLayout unlockContainer;

    public final ImageView avatar;

    public final ImageView levelIcon;

    public final TextView lastLevelText;

    public final TextView currentLevelText;

    public final TextView nameText;

    public final TextView content;

    public final View container;

    public final View avatarAll;

    public final ImageView close;

    /**
     * Takes references already resolved by bind and does not check them itself.
     */
    public RelationTopViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout unlockContainer, @NonNull ImageView avatar, @NonNull ImageView levelIcon, @NonNull TextView lastLevelText, @NonNull TextView currentLevelText, @NonNull TextView nameText, @NonNull TextView content, @NonNull View container, @NonNull View avatarAll, @NonNull ImageView close) {
        this.rootView = rootView;
        this.unlockContainer = unlockContainer;
        this.avatar = avatar;
        this.levelIcon = levelIcon;
        this.lastLevelText = lastLevelText;
        this.currentLevelText = currentLevelText;
        this.nameText = nameText;
        this.content = content;
        this.container = container;
        this.avatarAll = avatarAll;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller adds the root to a hierarchy later.
     */
    public static RelationTopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelationTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false makes inflate return the layout root itself; with true it would return
        // parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.relation_top_view, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelationTopViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so the code after the block can name whichever
        // view broke out first.
        missingId: {
            id = R.id.unlock_container;
            // findChildViewById looks only among rootView's descendants, never at rootView itself.
            LinearLayout unlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (unlockContainer == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.level_icon;
            ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
            if (levelIcon == null) {
                break missingId;
            }
            id = R.id.last_level_text;
            TextView lastLevelText = ViewBindings.findChildViewById(rootView, id);
            if (lastLevelText == null) {
                break missingId;
            }
            id = R.id.current_level_text;
            TextView currentLevelText = ViewBindings.findChildViewById(rootView, id);
            if (currentLevelText == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.avatar_all;
            View avatarAll = ViewBindings.findChildViewById(rootView, id);
            if (avatarAll == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeeded.
            return new RelationTopViewBinding((LinearLayout) rootView, unlockContainer, avatar, levelIcon, lastLevelText, currentLevelText, nameText, content, container, avatarAll, close);
        }
        // Turns the last attempted ID into its resource name; for example, a missing close view
        // gives a name ending in id/close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
