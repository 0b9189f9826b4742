/*
 * Wraps the confirm_dialog views in typed final fields: the title image, the message, a panel with
 * one positive button, and a panel with negative and positive buttons. inflate creates the layout
 * and passes its root to bind, which finds each child by ID. getRoot hands back the LinearLayout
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
 * Binding of confirm_dialog.xml: the title image, the message, the one-button panel and the
 * two-button panel of ConfirmDialog.
 */
public final class ConfirmDialogBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageTitle;

    @NonNull
    public final TextView dialogMessage;

    /**
     * Holds dialogPositive2, which is separate from the two buttons in optPanel.
     */
    @NonNull
    public final FrameLayout confirmPanel;

    @NonNull
    public final TextView dialogPositive2;

    @NonNull
    public final LinearLayout optPanel;

    @NonNull
    public final TextView dialogNegative;

    @NonNull
    public final TextView dialogPositive;

    public ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageTitle,
        @NonNull TextView dialogMessage, @NonNull FrameLayout confirmPanel, @NonNull TextView dialogPositive2,
        @NonNull LinearLayout optPanel, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive) {
        this.rootView = rootView;
        this.imageTitle = imageTitle;
        this.dialogMessage = dialogMessage;
        this.confirmPanel = confirmPanel;
        this.dialogPositive2 = dialogPositive2;
        this.optPanel = optPanel;
        this.dialogNegative = dialogNegative;
        this.dialogPositive = dialogPositive;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; the view is added below only on request.
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout. Each findViewById result is cast to the type its field
        // declares, so a child of another type throws ClassCastException here.
        return new ConfirmDialogBinding((LinearLayout) rootView,
            (ImageView) rootView.findViewById(R.id.image_title),
            (TextView) rootView.findViewById(R.id.dialog_message),
            (FrameLayout) rootView.findViewById(R.id.confirm_panel),
            (TextView) rootView.findViewById(R.id.dialog_positive2),
            (LinearLayout) rootView.findViewById(R.id.opt_panel),
            (TextView) rootView.findViewById(R.id.dialog_negative),
            (TextView) rootView.findViewById(R.id.dialog_positive));
    }
}
