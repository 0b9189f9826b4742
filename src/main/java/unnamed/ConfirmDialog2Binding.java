/*
 * Wraps the confirm_dialog2 views in typed final fields. inflate creates the layout and passes its
 * root to bind, which looks up each child by ID under that root. getRoot returns the FrameLayout
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

/**
 * Binding of confirm_dialog2.xml: the rounded container with the title and the confirm button,
 * and the close button of ConfirmDialog2.
 */
public final class ConfirmDialog2Binding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final FrameLayout confirmVv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final ImageView closeVv;

    public ConfirmDialog2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContainer,
        @NonNull TextView titleTv, @NonNull FrameLayout confirmVv, @NonNull TextView confirmTv,
        @NonNull ImageView closeVv) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.titleTv = titleTv;
        this.confirmVv = confirmVv;
        this.confirmTv = confirmTv;
        this.closeVv = closeVv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; the view is added below only on request.
        View root = inflater.inflate(R.layout.confirm_dialog2, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialog2Binding bind(@NonNull View rootView) {
        // rootView must be a FrameLayout, or the cast throws ClassCastException. Each child is the
        // findViewById result cast to its field's widget type, so a view of another type also
        // throws here.
        return new ConfirmDialog2Binding((FrameLayout) rootView,
            (LinearLayout) rootView.findViewById(R.id.dialog_container),
            (TextView) rootView.findViewById(R.id.title_tv),
            (FrameLayout) rootView.findViewById(R.id.confirm_vv),
            (TextView) rootView.findViewById(R.id.confirm_tv),
            (ImageView) rootView.findViewById(R.id.close_vv));
    }
}
