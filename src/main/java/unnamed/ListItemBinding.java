/*
 * Holds direct references to the views of a list screen: a refreshable RecyclerView, an
 * empty-state view, a title and icons. inflate creates the tree, attaches it to a parent when
 * asked and passes the root to bind. bind resolves the seven children in a fixed order and throws
 * for the first one missing. The constructor stores them and also exposes two of them again under
 * the names the inner-voice page uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListItemBinding {
   public final ImageView badgeImage;

   public final EmptyView emptyView;

   public final ImageView iconView;

   public final ConstraintLayout contentLayout;

   public final RelativeLayout rootView;

   public final RecyclerView recyclerView;

   public final SmartRefreshLayout refreshLayout;

   public final TextView titleView;
   /** The back button (the icon of the top bar), as the inner-voice page names it. */
   public final ImageView back;
   /** The top bar (the content layout), as the inner-voice page names it. */
   public final ConstraintLayout topBar;

   public ListItemBinding(
           RelativeLayout rootView,
           ImageView iconView,
           EmptyView emptyView,
           RecyclerView recyclerView,
           SmartRefreshLayout refreshLayout,
           TextView titleView,
           ConstraintLayout contentLayout,
           ImageView badgeImage) {
      this.rootView = rootView;
      this.iconView = iconView;
      this.emptyView = emptyView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.titleView = titleView;
      this.contentLayout = contentLayout;
      this.badgeImage = badgeImage;
      // Assigned from the same arguments as iconView and contentLayout, so no extra lookup happens
      // and the alias fields cannot hold different views.
      this.back = iconView;
      this.topBar = contentLayout;
   }

   public RelativeLayout getRoot() {
      return rootView;
   }


   public static ListItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // With attachToRoot set to false, parent only supplies layout params. The root joins parent
      // only when attachToParent is true, which then needs a non-null parent.
      View root = inflater.inflate(2131492920, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * rootView must be a RelativeLayout, because the constructor call casts it. Each lookup first
    * records its id in id, so a null result breaks out with id naming that view. Lookups run in
    * the order written, so only the first missing view is reported.
    */
   public static ListItemBinding bind(View rootView) {
      int id = 2131296486;
      missingView: {
         ImageView iconView = (ImageView)ViewFinder.findChildViewById(rootView, id);
         if (iconView == null) {
            break missingView;
         }

         id = 2131297012;
         EmptyView emptyView = (EmptyView)ViewFinder.findChildViewById(rootView, id);
         if (emptyView == null) {
            break missingView;
         }

         id = 2131298150;
         RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingView;
         }

         id = 2131298162;
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewFinder.findChildViewById(rootView, id);
         if (refreshLayout == null) {
            break missingView;
         }

         id = R.id.title;
         TextView titleView = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingView;
         }

         id = 2131298752;
         ConstraintLayout contentLayout = (ConstraintLayout)ViewFinder.findChildViewById(rootView, id);
         if (contentLayout == null) {
            break missingView;
         }

         id = 2131298756;
         ImageView badgeImage = (ImageView)ViewFinder.findChildViewById(rootView, id);
         // This is the last check and it is inverted. A non-null badgeImage returns the binding,
         // and a null one falls out of the block with id still holding this id.
         if (badgeImage != null) {
            return new ListItemBinding(
                    (RelativeLayout)rootView,
                    iconView,
                    emptyView,
                    recyclerView,
                    refreshLayout,
                    titleView,
                    contentLayout,
                    badgeImage);
         }
      }
      // getResourceName gives the package:type/entry name for the message. An id with no resource
      // makes it throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
