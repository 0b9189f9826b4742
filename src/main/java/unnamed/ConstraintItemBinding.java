/*
 * Holds typed references to an icon and a text view under a ConstraintLayout root; bind looks each
 * one up by resource ID and throws, naming the first one absent.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintItemBinding {
   public final ConstraintLayout rootView;

   public final AppCompatImageView iconView;

   public final AppCompatTextView textView;

   public ConstraintItemBinding(ConstraintLayout rootView,
       AppCompatImageView iconView, AppCompatTextView textView) {
     this.rootView = rootView;
     this.iconView = iconView;
     this.textView = textView;
   }

   public static ConstraintItemBinding bind(View rootView) {
     int id;
     // id is set before each lookup, so on reaching the error path it holds the missing one: an
     // icon found but a text view absent leaves the second ID.
     missingId: {
       id = 2131296674;
       AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
       if (icon != null) {
         id = 2131297027;
         AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
         if (title != null) {
           return new ConstraintItemBinding((ConstraintLayout) rootView, icon, title);
         }
       }
       break missingId;
     }
     String missingId2 = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
   }
 }
