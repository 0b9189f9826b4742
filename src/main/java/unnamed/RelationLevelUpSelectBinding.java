/*
 * Gives typed access to the ten ID'd child views of the relation_level_up_select layout, whose
 * root is a LinearLayout. Callers can go through inflate, which creates the layout and hands its
 * root to bind, or they can pass an existing root straight to bind. bind looks up every child by
 * ID and builds the binding only once all of them are found. Because the fields are final, the
 * references stay fixed for the binding's whole life.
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
 * Binding of relation_level_up_select.xml.
 */
public final class RelationLevelUpSelectBinding {
    /**
     * bind casts the view it is given to LinearLayout, so a root of any other class fails there
     * with a ClassCastException.
     */
    public final LinearLayout rootView;

    public final TextView cancel;

    public final TextView confirm;

    /**
     * Typed as plain View, like loverShip, so callers get only View methods on it unless they
     * cast.
     */
    public final View friendShip;

    public final View loverShip;

    public final ImageView leftIcon;

    public final TextView loverRelation;

    public final TextView loverDescription;

    public final ImageView rightIcon;

    public final TextView friendRelation;

    public final TextView friendDescription;

    /**
     * Stores the views as given and checks nothing; bind is the path that first proves each one
     * exists.
     */
    public RelationLevelUpSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull View friendShip, @NonNull View loverShip, @NonNull ImageView leftIcon, @NonNull TextView loverRelation, @NonNull TextView loverDescription, @NonNull ImageView rightIcon, @NonNull TextView friendRelation, @NonNull TextView friendDescription) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.friendShip = friendShip;
        this.loverShip = loverShip;
        this.leftIcon = leftIcon;
        this.loverRelation = loverRelation;
        this.loverDescription = loverDescription;
        this.rightIcon = rightIcon;
        this.friendRelation = friendRelation;
        this.friendDescription = friendDescription;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the root gets no
     * parent-derived layout params and stays detached.
     */
    public static RelationLevelUpSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelationLevelUpSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout's own root rather than parent.
        // That keeps bind working on the right view; attaching happens separately below.
        View root = inflater.inflate(R.layout.relation_level_up_select, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelationLevelUpSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A break out of this block therefore
        // leaves id naming the first absent view, and later IDs are never checked.
        missingId: {
            id = R.id.cancel;
            // findChildViewById searches the children of rootView, not rootView itself. It returns
            // null when rootView is not a ViewGroup, so in that case the very first lookup breaks
            // out.
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.friend_ship;
            View friendShip = ViewBindings.findChildViewById(rootView, id);
            if (friendShip == null) {
                break missingId;
            }
            id = R.id.lover_ship;
            View loverShip = ViewBindings.findChildViewById(rootView, id);
            if (loverShip == null) {
                break missingId;
            }
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.lover_relation;
            TextView loverRelation = ViewBindings.findChildViewById(rootView, id);
            if (loverRelation == null) {
                break missingId;
            }
            id = R.id.lover_description;
            TextView loverDescription = ViewBindings.findChildViewById(rootView, id);
            if (loverDescription == null) {
                break missingId;
            }
            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = R.id.friend_relation;
            TextView friendRelation = ViewBindings.findChildViewById(rootView, id);
            if (friendRelation == null) {
                break missingId;
            }
            id = R.id.friend_description;
            TextView friendDescription = ViewBindings.findChildViewById(rootView, id);
            if (friendDescription == null) {
                break missingId;
            }
            // Reached only when all ten lookups found a view.
            return new RelationLevelUpSelectBinding((LinearLayout) rootView, cancel, confirm, friendShip, loverShip, leftIcon, loverRelation, loverDescription, rightIcon, friendRelation, friendDescription);
        }
        // getResourceName turns the numeric ID into its full resource name. For example, a missing
        // confirm view gives a name ending in id/confirm, which the exception message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
