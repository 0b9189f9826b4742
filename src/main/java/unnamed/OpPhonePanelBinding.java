/*
 * Holds the op_phone_panel layout's LinearLayout root and its three children: two ImageViews and a
 * TextView. inflate creates the tree and passes it to bind, which looks the children up in order
 * and throws NullPointerException naming the first ID it cannot find. The constructor only stores
 * the references.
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
 * Binding of op_phone_panel.xml.
 */
public final class OpPhonePanelBinding {
    public final LinearLayout rootView;

    public final ImageView opPickImg;

    public final ImageView pickImgIcon;

    public final TextView pickImgText;

    public OpPhonePanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView opPickImg, @NonNull ImageView pickImgIcon, @NonNull TextView pickImgText) {
        this.rootView = rootView;
        this.opPickImg = opPickImg;
        this.pickImgIcon = pickImgIcon;
        this.pickImgText = pickImgText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpPhonePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpPhonePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout params. A true attach flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.op_phone_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the root's children are searched, so an ID carried by the root itself is never matched.
     * If an ID repeats, the copy under the earliest child is returned.
     */
    public static OpPhonePanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.op_pick_img;
            ImageView opPickImg = ViewBindings.findChildViewById(rootView, id);
            if (opPickImg == null) {
                break missingId;
            }
            id = R.id.pick_img_icon;
            ImageView pickImgIcon = ViewBindings.findChildViewById(rootView, id);
            if (pickImgIcon == null) {
                break missingId;
            }
            id = R.id.pick_img_text;
            TextView pickImgText = ViewBindings.findChildViewById(rootView, id);
            if (pickImgText == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException unless the layout's top view is a
            // LinearLayout.
            return new OpPhonePanelBinding((LinearLayout) rootView, opPickImg, pickImgIcon, pickImgText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
