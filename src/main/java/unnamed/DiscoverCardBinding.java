/*
 * Holds typed references to the child views of one card layout so callers avoid repeated lookups.
 * inflate or inflateWithParent inflates the layout resource and passes the result to bind. bind
 * also accepts a view inflated elsewhere; it finds each child by id, casts it to its field's type
 * and builds the binding through the constructor. A single missing child makes bind throw instead
 * of returning a partial binding, so every child field of an instance built by bind is non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnenix.us.maga.ui.widget.DiscoverBannerIndicator;
import com.garnenix.us.maga.ui.widget.RadiusLayout;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.youth.banner.Banner;

public final class DiscoverCardBinding {

    /**
     * The view passed to bind, cast to RelativeLayout, so the layout's top element must be a
     * RelativeLayout; getRoot returns this same object.
     */
    public final RelativeLayout root;
    /**
     * Child fields follow the lookup order in bind, and each is typed by the cast applied there;
     * changing a field's type means changing that cast and the constructor parameter together.
     */
    public final LinearLayout linearLayout;
    public final AvatarView avatarView;
    public final Banner banner;
    public final LinearLayout linearLayout2;
    public final DiscoverBannerIndicator discoverBannerIndicator;
    public final RadiusLayout radiusLayout;
    /**
     * ImageView fields accept any ImageView subclass at their id, since that cast is the only
     * check applied.
     */
    public final ImageView imageView;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    /**
     * Fields typed as plain View take whatever view carries their id, because bind applies no cast
     * for them.
     */
    public final View view;
    public final View view2;
    public final TextView textView;
    public final ExpandableTextView expandableTextView;
    /**
     * Typed AppCompatImageView, which is narrower than ImageView, so a plain ImageView at this id
     * fails the cast in bind.
     */
    public final AppCompatImageView appCompatImageView;
    public final View view3;
    public final TextView textView2;
    public final RelativeLayout relativeLayout;
    public final View view4;
    public final View view5;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final TextView textView3;
    public final TextView textView4;
    public final RelativeLayout relativeLayout4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    /**
     * Along with scrollView, the only child whose id comes from another module's R class instead
     * of a numeric literal in bind.
     */
    public final LinearLayout normal;
    public final TextView textView8;
    public final AppCompatImageView appCompatImageView2;
    public final LinearLayout linearLayout5;
    public final TextView textView9;
    public final LinearLayout linearLayout6;
    /**
     * Its id also comes from the other module's R class; the layout must put a ScrollView or a
     * subclass of it at that id.
     */
    public final ScrollView scrollView;
    public final AppCompatImageView appCompatImageView3;
    public final RelativeLayout relativeLayout5;
    public final ImageView imageView2;
    public final View view6;
    public final RelativeLayout relativeLayout6;
    public final ConstraintLayout constraintLayout;
    public final LinearLayout linearLayout7;
    public final TextView textView10;
    public final RelativeLayout relativeLayout7;

    /**
     * Stores each reference unchanged and checks none of them, so a direct call can create an
     * instance with null fields; bind is the path that guarantees every child was found.
     */
    public DiscoverCardBinding(RelativeLayout root, LinearLayout linearLayout, AvatarView avatarView, Banner banner, LinearLayout linearLayout2, DiscoverBannerIndicator discoverBannerIndicator, RadiusLayout radiusLayout, ImageView imageView, LinearLayout linearLayout3, LinearLayout linearLayout4, View view, View view2, TextView textView, ExpandableTextView expandableTextView, AppCompatImageView appCompatImageView, View view3, TextView textView2, RelativeLayout relativeLayout, View view4, View view5, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView3, TextView textView4, RelativeLayout relativeLayout4, TextView textView5, TextView textView6, TextView textView7, LinearLayout normal, TextView textView8, AppCompatImageView appCompatImageView2, LinearLayout linearLayout5, TextView textView9, LinearLayout linearLayout6, ScrollView scrollView, AppCompatImageView appCompatImageView3, RelativeLayout relativeLayout5, ImageView imageView2, View view6, RelativeLayout relativeLayout6, ConstraintLayout constraintLayout, LinearLayout linearLayout7, TextView textView10, RelativeLayout relativeLayout7) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.avatarView = avatarView;
        this.banner = banner;
        this.linearLayout2 = linearLayout2;
        this.discoverBannerIndicator = discoverBannerIndicator;
        this.radiusLayout = radiusLayout;
        this.imageView = imageView;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.view = view;
        this.view2 = view2;
        this.textView = textView;
        this.expandableTextView = expandableTextView;
        this.appCompatImageView = appCompatImageView;
        this.view3 = view3;
        this.textView2 = textView2;
        this.relativeLayout = relativeLayout;
        this.view4 = view4;
        this.view5 = view5;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.relativeLayout4 = relativeLayout4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.normal = normal;
        this.textView8 = textView8;
        this.appCompatImageView2 = appCompatImageView2;
        this.linearLayout5 = linearLayout5;
        this.textView9 = textView9;
        this.linearLayout6 = linearLayout6;
        this.scrollView = scrollView;
        this.appCompatImageView3 = appCompatImageView3;
        this.relativeLayout5 = relativeLayout5;
        this.imageView2 = imageView2;
        this.view6 = view6;
        this.relativeLayout6 = relativeLayout6;
        this.constraintLayout = constraintLayout;
        this.linearLayout7 = linearLayout7;
        this.textView10 = textView10;
        this.relativeLayout7 = relativeLayout7;
    }

    /**
     * Works on any view inflated from the card layout, not only on views from inflate; each call
     * repeats all the lookups, so keep the returned binding rather than binding the same view
     * again.
     */
    public static DiscoverCardBinding bind(View rootView) {
        // Reassigned before every lookup, so at any break it holds the id whose lookup just
        // returned null; the reporting code after the block depends on that order.
        int id;
        // Any missing child view breaks out to the exception below with the id that was not found.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first null, so when several children
            // are missing only the first one in this sequence is reported.
            id = 2131296462;
            // The cast runs before the null check, so a view of the wrong type at this id throws
            // ClassCastException here rather than the missing-view exception; a null result casts
            // without error.
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = 2131296476;
            AvatarView avatarView = (AvatarView) ViewFinder.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }
            id = 2131296498;
            Banner banner = (Banner) ViewFinder.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            id = 2131296506;
            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }
            // Looked up after the previous id although this one is numerically smaller, so lookups
            // are not sorted by id; the reporting order follows this listing.
            id = 2131296501;
            DiscoverBannerIndicator discoverBannerIndicator = (DiscoverBannerIndicator) ViewFinder.findChildViewById(rootView, id);
            if (discoverBannerIndicator == null) {
                break missingId;
            }
            id = 2131296504;
            RadiusLayout radiusLayout = (RadiusLayout) ViewFinder.findChildViewById(rootView, id);
            if (radiusLayout == null) {
                break missingId;
            }
            id = 2131296523;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = 2131296529;
            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }
            id = 2131296619;
            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }
            id = 2131296774;
            // No cast here, matching the plain View field; only the view's presence is enforced
            // for this id.
            View view = ViewFinder.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = 2131296775;
            View view2 = ViewFinder.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            id = 2131296776;
            TextView textView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = 2131296830;
            ExpandableTextView expandableTextView = (ExpandableTextView) ViewFinder.findChildViewById(rootView, id);
            if (expandableTextView == null) {
                break missingId;
            }
            id = 2131297083;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (appCompatImageView == null) {
                break missingId;
            }
            id = 2131297184;
            View view3 = ViewFinder.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }
            id = 2131297202;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            id = 2131297254;
            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }
            id = 2131297323;
            View view4 = ViewFinder.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }
            id = 2131297329;
            View view5 = ViewFinder.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }
            id = 2131297349;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }
            id = 2131297351;
            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
                break missingId;
            }
            id = 2131297416;
            TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id = 2131297613;
            TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }
            id = 2131297614;
            RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout4 == null) {
                break missingId;
            }
            id = 2131297728;
            TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }
            id = 2131297786;
            TextView textView6 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }
            id = 2131297788;
            TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }
            // Unlike most lookups, the id is read from another module's R class rather than
            // written as a literal; the scrollView lookup below does the same.
            id = com.mobile.auth.R.id.normal;
            LinearLayout normal = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }
            id = 2131297981;
            TextView textView8 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }
            id = 2131297982;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (appCompatImageView2 == null) {
                break missingId;
            }
            id = 2131298056;
            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }
            id = 2131298254;
            TextView textView9 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }
            id = 2131298257;
            LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }
            id = com.mobile.auth.R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = 2131298407;
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
            if (appCompatImageView3 == null) {
                break missingId;
            }
            id = 2131298564;
            RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout5 == null) {
                break missingId;
            }
            id = 2131298739;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = 2131298743;
            View view6 = ViewFinder.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            id = 2131298744;
            RelativeLayout relativeLayout6 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout6 == null) {
                break missingId;
            }
            id = 2131298752;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            id = 2131298953;
            LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }
            id = 2131298954;
            TextView textView10 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }
            // This is the last lookup. Exposing another child means adding a field, a constructor
            // parameter, a lookup block here and an argument in the constructor call, all in
            // matching positions.
            id = 2131298955;
            RelativeLayout relativeLayout7 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (relativeLayout7 == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The root is cast to RelativeLayout only
            // here, so a root of another type fails at this point with ClassCastException after
            // all children were found.
            return new DiscoverCardBinding((RelativeLayout) rootView, linearLayout, avatarView, banner, linearLayout2,
                    discoverBannerIndicator, radiusLayout, imageView, linearLayout3, linearLayout4, view, view2,
                    textView, expandableTextView, appCompatImageView, view3, textView2, relativeLayout, view4, view5,
                    relativeLayout2, relativeLayout3, textView3, textView4, relativeLayout4, textView5, textView6,
                    textView7, normal, textView8, appCompatImageView2, linearLayout5, textView9, linearLayout6,
                    scrollView, appCompatImageView3, relativeLayout5, imageView2, view6, relativeLayout6,
                    constraintLayout, linearLayout7, textView10, relativeLayout7);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message;
        // an id these resources do not know makes it throw Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers that want to recover must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DiscoverCardBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent, so nothing is attached and no parent generates layout params for
        // the root.
        return inflateWithParent(layoutInflater, null, false);
    }

    public static DiscoverCardBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, so the returned view is the layout root rather
        // than the parent; attaching is done separately below.
        View viewInflate = layoutInflater.inflate(2131493157, viewGroup, false);
        // When z is true the root is added to viewGroup before binding, so viewGroup must be
        // non-null in that case; with z false, viewGroup only supplies layout params.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        // Binding happens after the optional addView, so a missing child still throws even though
        // the view may already be attached to the parent.
        return bind(viewInflate);
    }

    /**
     * Use this view as the content or item view; it is the same object bind received.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
