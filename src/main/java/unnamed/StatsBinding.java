/*
 * Binds an inflated LinearLayout to its three required TextView children (label, value and extra)
 * as typed final fields. bind looks them up in that order and throws at the first one missing,
 * naming it by resource name, so a returned binding never has a null field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class StatsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView extraView;

    public StatsBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull TextView valueView, @NonNull TextView extraView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.extraView = extraView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block reports the child that was
        // not found. The lookups after it are skipped.
        missingId: {
            id = com.garnenix.us.maga.R.id.label_view;
            // Each child is cast to TextView. A view with the id but another type throws
            // ClassCastException.
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = com.garnenix.us.maga.R.id.value_view;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = com.garnenix.us.maga.R.id.extra_view;
            TextView extraView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found.
            return new StatsBinding((LinearLayout) rootView, labelView, valueView, extraView);
        }
        // getResourceName turns the numeric id into readable text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
