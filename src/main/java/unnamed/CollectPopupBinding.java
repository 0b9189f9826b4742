/*
 * Wraps the collect_popup layout in an object with typed fields for its FrameLayout root, the
 * image container, the detail ImageView and the loading TextView. inflate builds the view tree,
 * optionally adds it to a parent, and passes it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

/**
 * Binding of collect_popup.xml: the preview image of a collected item, its container and the
 * loading label over it.
 */
public final class CollectPopupBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final ImageView collectImgDetail;

    @NonNull
    public final TextView loadingView;

    public CollectPopupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout imageContainer,
        @NonNull ImageView collectImgDetail, @NonNull TextView loadingView) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.collectImgDetail = collectImgDetail;
        this.loadingView = loadingView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root is inflated unattached and added to parent only afterwards, so bind always gets
        // the layout's own root.
        View root = inflater.inflate(R.layout.collect_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectPopupBinding bind(@NonNull View rootView) {
        // The three children are fetched with findViewById and passed to the constructor without a
        // null check. bind therefore throws only when a cast fails, that is, when the root is not
        // a FrameLayout or a found view has another type.
        return new CollectPopupBinding((FrameLayout) rootView,
            (FrameLayout) rootView.findViewById(R.id.image_container),
            (ImageView) rootView.findViewById(R.id.collect_img_detail),
            (TextView) rootView.findViewById(R.id.loading_view));
    }
}
