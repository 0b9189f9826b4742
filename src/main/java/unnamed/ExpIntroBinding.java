/*
 * Gives typed access to the level and slot text views of the exp_intro layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout detached and pass its root to bind,
 * which looks the two views up by ID and wraps them.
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
 * Binding of exp_intro.xml.
 */
public final class ExpIntroBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView levelView;

    @NonNull
    public final TextView slotView;

    public ExpIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView levelView, @NonNull TextView slotView) {
        this.rootView = rootView;
        this.levelView = levelView;
        this.slotView = slotView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // while the parent still supplies layout params. When attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.exp_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpIntroBinding bind(@NonNull View rootView) {
        return new ExpIntroBinding((LinearLayout) rootView,
            (TextView) rootView.findViewById(R.id.level_view),
            (TextView) rootView.findViewById(R.id.slot_view));
    }
}
