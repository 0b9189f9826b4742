/*
 * Inflates or binds a ConstraintLayout-rooted layout and exposes its six required children as
 * typed final fields: a plain view, a LinearLayout, a RecyclerView, a ProgressBar, a TextView and
 * a ViewPager2. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, then hands off to bind. bind looks up each child in a fixed order and throws on the first
 * one missing, naming it by resource name, so a returned binding never holds a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ViewPager2 viewPager;

    public PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View placeholderView, @NonNull LinearLayout containerLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull TextView titleView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.placeholderView = placeholderView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView below separates inflation from attaching. A
        // non-null parent still supplies the layout params. When attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131493723, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PagerLayoutBinding.bind(root);
    }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break out of this block leaves id set to the
        // child that was not found. Later lookups are skipped.
        missingId: {
            id = 2131296901;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            id = 2131297012;
            // Each result is cast to the expected widget class. A view that has the id but another
            // type throws ClassCastException instead of the missing-view error.
            LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131297246;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297599;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131298211;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131298902;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found.
            return new PagerLayoutBinding((ConstraintLayout) rootView, placeholderView, containerLayout,
                    recyclerView, progressBar, titleView, viewPager);
        }
        // The message uses the resource name of the failing id rather than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
