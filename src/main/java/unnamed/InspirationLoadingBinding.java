/*
 * Holds typed references to the six required views of the inspiration_loading layout, three dots
 * and three frames, under a LinearLayout root. bind looks them up in the order dot1 to dot3, then
 * frame1 to frame3, and stops at the first one missing. So the error names the earliest absent
 * view even when several are gone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of inspiration_loading.xml.
 */
public final class InspirationLoadingBinding {
    public final LinearLayout rootView;

    public final View dot1;

    public final View dot2;

    public final View dot3;

    public final View frame1;

    public final View frame2;

    public final View frame3;

    /**
     * A public constructor that does no checks. The non-null views come from bind.
     */
    public InspirationLoadingBinding(@NonNull LinearLayout rootView, @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull View frame1, @NonNull View frame2, @NonNull View frame3) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.frame1 = frame1;
        this.frame2 = frame2;
        this.frame3 = frame3;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters from XML are not applied and nothing is
     * attached.
     */
    public static InspirationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InspirationLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Returns the inflated root itself because attachToRoot is false. Adding it to parent
        // happens separately, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.inspiration_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InspirationLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dot1;
            // findChildViewById searches only the children of rootView, so an ID placed on the
            // root itself is not found here.
            View dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }
            id = R.id.dot2;
            View dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }
            id = R.id.dot3;
            View dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) {
                break missingId;
            }
            id = R.id.frame1;
            View frame1 = ViewBindings.findChildViewById(rootView, id);
            if (frame1 == null) {
                break missingId;
            }
            id = R.id.frame2;
            View frame2 = ViewBindings.findChildViewById(rootView, id);
            if (frame2 == null) {
                break missingId;
            }
            id = R.id.frame3;
            View frame3 = ViewBindings.findChildViewById(rootView, id);
            if (frame3 == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root. Any other root type throws
            // ClassCastException.
            return new InspirationLoadingBinding((LinearLayout) rootView, dot1, dot2, dot3, frame1, frame2, frame3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
