/*
 * Wraps the phone_emoji_group layout: inflate builds the view tree and passes its root to bind,
 * which finds the container and image children and keeps them in final fields beside the root.
 * bind also works on a tree that was inflated elsewhere. The constructor is public, so a binding
 * can also be made from views the caller already holds. A child that cannot be found ends in a
 * NullPointerException naming its resource, so bind either returns a complete binding or none at
 * all.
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
 * Binding of phone_emoji_group.xml.
 */
public final class PhoneEmojiGroupBinding {
    public final LinearLayout rootView;

    public final View container;

    public final ImageView image;

    public PhoneEmojiGroupBinding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull ImageView image) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PhoneEmojiGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneEmojiGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it. Attaching is
        // left to the step below, because an attaching inflate would return parent instead of the
        // layout's own root.
        View root = inflater.inflate(R.layout.phone_emoji_group, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneEmojiGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the ID it was
        // searching for. The code after the block can then name the first child that was missing.
        missingId: {
            id = R.id.container;
            // ViewBindings.findChildViewById searches only the children of rootView, not rootView
            // itself.
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            return new PhoneEmojiGroupBinding((LinearLayout) rootView, container, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
