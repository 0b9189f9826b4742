/*
 * Inflates or wraps the splash_activity layout, returning its root FrameLayout and the splash_logo
 * ImageView. A layout without that ID throws at bind time instead of failing later on a null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

/**
 * Binding of the launcher screen: a plain background with the app logo.
 */
public final class SplashActivityBinding {
    public final FrameLayout rootView;

    public final ImageView splashLogo;

    public SplashActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView splashLogo) {
        this.rootView = rootView;
        this.splashLogo = splashLogo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates without attaching, then adds the view, so bind gets the layout's root rather
        // than the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.splash_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashActivityBinding bind(@NonNull View rootView) {
        int id = R.id.splash_logo;
        // ViewBindings searches the views below the root, not the root itself, and the assignment
        // relies on a generic cast to ImageView.
        ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
        if (splashLogo == null) {
            // The resource name comes out in the package:id/name form, so the message identifies
            // the exact missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout, or this cast throws.
        return new SplashActivityBinding((FrameLayout) rootView, splashLogo);
    }
}
