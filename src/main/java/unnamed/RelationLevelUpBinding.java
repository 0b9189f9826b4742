/*
 * Gives typed access to the relation level-up layout. inflate builds the layout and hands the root
 * to bind. bind finds eight required children by ID, in the order of the fields: avatar, the left
 * and right icons and levels, the relation text, the unlock container and the close button. It
 * either returns a binding with all of them or throws, naming the first missing ID. The root must
 * be a LinearLayout, because bind casts it.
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
 * Binding of relation_level_up.xml.
 */
public final class RelationLevelUpBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final ImageView leftIcon;

    public final TextView leftLevel;

    public final ImageView rightIcon;

    public final TextView rightLevel;

    public final TextView relationContent;

    public final LinearLayout unlockContainer;

    public final ImageView close;

    /**
     * Public, so a binding can be made from views a caller already has; that path skips every
     * check in bind.
     */
    public RelationLevelUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView leftIcon, @NonNull TextView leftLevel, @NonNull ImageView rightIcon, @NonNull TextView rightLevel, @NonNull TextView relationContent, @NonNull LinearLayout unlockContainer, @NonNull ImageView close) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.leftIcon = leftIcon;
        this.leftLevel = leftLevel;
        this.rightIcon = rightIcon;
        this.rightLevel = rightLevel;
        this.relationContent = relationContent;
        this.unlockContainer = unlockContainer;
        this.close = close;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root gets no layout parameters from one and is not attached anywhere.
     */
    public static RelationLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelationLevelUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout parameters, and with
        // attachToParent the next step adds the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.relation_level_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelationLevelUpBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup id is set to the ID sought, so the first null leaves the block with
        // id naming that view; later views are not checked once one is missing.
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches below rootView and takes its result type from the
            // variable, so no explicit cast is written for the children.
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.left_level;
            TextView leftLevel = ViewBindings.findChildViewById(rootView, id);
            if (leftLevel == null) {
                break missingId;
            }
            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = R.id.right_level;
            TextView rightLevel = ViewBindings.findChildViewById(rootView, id);
            if (rightLevel == null) {
                break missingId;
            }
            id = R.id.relation_content;
            TextView relationContent = ViewBindings.findChildViewById(rootView, id);
            if (relationContent == null) {
                break missingId;
            }
            id = R.id.unlock_container;
            LinearLayout unlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (unlockContainer == null) {
                break missingId;
            }
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            // Throws ClassCastException if the root of relation_level_up is not a LinearLayout.
            return new RelationLevelUpBinding((LinearLayout) rootView, avatar, leftIcon, leftLevel, rightIcon, rightLevel, relationContent, unlockContainer, close);
        }
        // getResourceName turns the failed ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
