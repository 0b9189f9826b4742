/*
 * Gives typed access to the avatar and image views of an inflated chat_other_image layout. inflate
 * builds the view tree and hands the root to bind. bind looks up both ids in order and constructs
 * the binding only if both exist; otherwise it throws. The fields are final, so a binding refers
 * to one view tree for its whole lifetime.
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
 * Binding of chat_other_image.xml.
 */
public final class ChatOtherImageBinding {
    public final LinearLayout rootView;

    public final ImageView avatar;

    public final ImageView image;

    public ChatOtherImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView image) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.image = image;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatOtherImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatOtherImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent is used only for layout params here. Attaching happens separately, so a null
        // parent is accepted when attachToParent is false.
        View root = inflater.inflate(R.layout.chat_other_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatOtherImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException here instead of the missing-id error.
            return new ChatOtherImageBinding((LinearLayout) rootView, avatar, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
