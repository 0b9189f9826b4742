/*
 * Inflates or wraps the set_extra_guide layout and returns a binding that holds its LinearLayout
 * root and three child views found by id. inflate builds the view tree and passes it to bind. bind
 * checks each id in a fixed order and either returns a filled binding or throws, naming the first
 * id it could not find. The constructor is public, so a binding can also be built from views
 * already in hand.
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
 * Binding of set_extra_guide.xml.
 */
public final class SetExtraGuideBinding {
    public final LinearLayout rootView;

    public final View container;

    public final ImageView secondImg;

    public final View imgBgLayout;

    public SetExtraGuideBinding(@NonNull LinearLayout rootView, @NonNull View container, @NonNull ImageView secondImg, @NonNull View imgBgLayout) {
        this.rootView = rootView;
        this.container = container;
        this.secondImg = secondImg;
        this.imgBgLayout = imgBgLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SetExtraGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetExtraGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, while a non-null
        // parent still supplies layout params; the root joins parent only in the next step.
        View root = inflater.inflate(R.layout.set_extra_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SetExtraGuideBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding that view's id, so the
        // exception names the first missing view in the order container, second_img,
        // img_bg_layout.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.second_img;
            ImageView secondImg = ViewBindings.findChildViewById(rootView, id);
            if (secondImg == null) {
                break missingId;
            }
            id = R.id.img_bg_layout;
            View imgBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgBgLayout == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new SetExtraGuideBinding((LinearLayout) rootView, container, secondImg, imgBgLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
