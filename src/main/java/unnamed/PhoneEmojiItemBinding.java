/*
 * Holds the phone_emoji_item layout's root LinearLayout and its single image child. inflate
 * creates the tree, adds it to a parent if asked, and passes the root to bind. bind looks up the
 * image and either returns the binding or throws a NullPointerException naming the missing ID.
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
 * Binding of phone_emoji_item.xml.
 */
public final class PhoneEmojiItemBinding {
    public final LinearLayout rootView;

    public final ImageView image;

    public PhoneEmojiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PhoneEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is then called on it.
     * With parent null, the root gets no layout params from a parent.
     */
    public static PhoneEmojiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.phone_emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneEmojiItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws a
            // ClassCastException here.
            return new PhoneEmojiItemBinding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
