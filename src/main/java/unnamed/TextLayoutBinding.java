/*
 * Wraps the text_layout layout. inflate builds it from R.layout.text_layout, and bind casts the
 * root to LinearLayout and finds its text view by the text_view ID with findViewById.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

/**
 * Binding of text_layout.xml.
 */
public final class TextLayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    public TextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached, so a given parent only supplies layout params; when attachToParent
        // is true, addView attaches the view and the parent must be non-null.
        View root = inflater.inflate(R.layout.text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextLayoutBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new TextLayoutBinding((LinearLayout) rootView,
            (TextView) rootView.findViewById(R.id.text_view));
    }
}
