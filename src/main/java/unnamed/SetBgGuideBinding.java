/*
 * Gives typed access to the set_bg_guide layout: its LinearLayout root and six views found under
 * it, namely first, second, container, first_guide_img, second_img and img_bg_layout. bind checks
 * them in that order and throws at the first one absent, while inflate only builds the tree and
 * forwards its root to bind. The one-argument inflate leaves the root unattached, with no parent
 * to supply layout params.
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
 * Binding of set_bg_guide.xml.
 */
public final class SetBgGuideBinding {
    public final LinearLayout rootView;

    public final View first;

    public final View second;

    public final View container;

    public final ImageView firstGuideImg;

    public final ImageView secondImg;

    public final View imgBgLayout;

    public SetBgGuideBinding(@NonNull LinearLayout rootView, @NonNull View first, @NonNull View second, @NonNull View container, @NonNull ImageView firstGuideImg, @NonNull ImageView secondImg, @NonNull View imgBgLayout) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.container = container;
        this.firstGuideImg = firstGuideImg;
        this.secondImg = secondImg;
        this.imgBgLayout = imgBgLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SetBgGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetBgGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root is never attached during inflation; attaching is left to addView, so bind
        // always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.set_bg_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SetBgGuideBinding bind(@NonNull View rootView) {
        int id;
        // Example: if second_img were absent, the first four lookups pass, id is set to
        // R.id.second_img, and the break skips the return, so the message names that resource.
        missingId: {
            id = R.id.first;
            View first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }
            id = R.id.second;
            View second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.first_guide_img;
            ImageView firstGuideImg = ViewBindings.findChildViewById(rootView, id);
            if (firstGuideImg == null) {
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
            // Casting the root to LinearLayout means bind accepts only a root of that type; the
            // six children were already checked non-null, as the constructor's annotations
            // require.
            return new SetBgGuideBinding((LinearLayout) rootView, first, second, container, firstGuideImg, secondImg, imgBgLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
