/*
 * Holds the root RelativeLayout and five child views of one badge item; bind() is the only factory
 * for them.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ItemBadgeBinding {
   public final AppCompatImageView avatar;
   public final RelativeLayout leftLayout;
   public final RelativeLayout rightLayout;
   public final RelativeLayout root;
   public final TextView titleView;
   public final AppCompatImageView close;

   /**
    * Only assigns; the arguments follow the same order as the lookups in bind.
    */
   public ItemBadgeBinding(RelativeLayout root, AppCompatImageView avatar, RelativeLayout leftLayout, RelativeLayout rightLayout, TextView titleView, AppCompatImageView close) {
      this.root = root;
      this.avatar = avatar;
      this.leftLayout = leftLayout;
      this.rightLayout = rightLayout;
      this.titleView = titleView;
      this.close = close;
   }

   /**
    * Looks up avatar, leftLayout, rightLayout, title and close in that order, setting id before
    * each lookup. The first null leaves its id in place, and control falls through every enclosing
    * check to the throw. For instance, if only close is missing, the message carries the resource
    * name of R.id.close. With all five present, it returns a binding whose root is the passed view
    * cast to RelativeLayout.
    */
   public static ItemBadgeBinding bind(View view) {
      int id = R.id.avatar;
      AppCompatImageView avatar = (AppCompatImageView)ViewFinder.findChildViewById(view, R.id.avatar);
      if (avatar != null) {
         id = R.id.leftLayout;
         RelativeLayout leftLayout = (RelativeLayout)ViewFinder.findChildViewById(view, R.id.leftLayout);
         if (leftLayout != null) {
            id = R.id.rightLayout;
            RelativeLayout rightLayout = (RelativeLayout)ViewFinder.findChildViewById(view, R.id.rightLayout);
            if (rightLayout != null) {
               id = R.id.title_view;
               TextView titleView = (TextView)ViewFinder.findChildViewById(view, R.id.title_view);
               if (titleView != null) {
                  id = R.id.close;
                  AppCompatImageView close = (AppCompatImageView)ViewFinder.findChildViewById(view, R.id.close);
                  if (close != null) {
                  return new ItemBadgeBinding((RelativeLayout)view, avatar, leftLayout, rightLayout, titleView, close);
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }
}
