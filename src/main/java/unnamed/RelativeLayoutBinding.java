/*
 * Holds typed references to seven required children of a RelativeLayout root, plus the root itself
 * stored twice, as rootView and layout. bind casts the root first, then looks up each child by
 * resource ID, mixing numeric IDs with ones from an R class. It throws a NullPointerException with
 * the resource name of the first missing child.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garnenix.us.maga.ui.widget.font.FontTextView;
import com.mobile.auth.R;

public final class RelativeLayoutBinding {
   public final RelativeLayout rootView;

   public final RelativeLayout layout;

   public final AppCompatTextView label;

   public final TextView primaryText;

   public final TextView secondaryText;

   public final ImageView primaryIcon;

   public final ImageView secondaryIcon;

   public final FontTextView title;

   public final RelativeLayout wrap;

   public RelativeLayoutBinding(RelativeLayout rootView,
       RelativeLayout layout, AppCompatTextView label,
       TextView primaryText, TextView secondaryText,
       ImageView primaryIcon, ImageView secondaryIcon,
       FontTextView title, RelativeLayout wrap) {
     this.rootView = rootView;
     this.layout = layout;
     this.label = label;
     this.primaryText = primaryText;
     this.secondaryText = secondaryText;
     this.primaryIcon = primaryIcon;
     this.secondaryIcon = secondaryIcon;
     this.title = title;
     this.wrap = wrap;
   }

   public static RelativeLayoutBinding bind(View rootView) {
     // The cast happens before any lookup, so a root of another type fails with ClassCastException
     // even if all children exist.
     RelativeLayout rootView2 = (RelativeLayout) rootView;
     int id;
     // id is reassigned just before every lookup, so after the break it names the first absent
     // child; with label and primaryText present but secondaryText missing, it holds the third ID.
     missingId: {
       id = 2131296750;
       AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
       if (label != null) {
         id = 2131296830;
         TextView primaryText = ViewBindings.findChildViewById(rootView, id);
         if (primaryText != null) {
           id = 2131297418;
           TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
           if (secondaryText != null) {
             id = 2131298175;
             ImageView thumb = ViewBindings.findChildViewById(rootView, id);
             if (thumb != null) {
               id = 2131298417;
               ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
               if (trailingIcon != null) {
                 id = R.id.title;
                 FontTextView title = ViewBindings.findChildViewById(rootView, id);
                 if (title != null) {
                   id = R.id.wrap;
                   RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
                   // Arguments below are positional: thumb fills primaryIcon and trailingIcon
                   // fills secondaryIcon.
                   if (wrap != null) {
                     // The root view also serves as the layout field
                     return new RelativeLayoutBinding(rootView2, rootView2, label,
                         primaryText, secondaryText, thumb, trailingIcon, title, wrap);
                   }
                 }
               }
             }
           }
         }
       }
       break missingId;
     }
     // Lookup failures reach here only through the break; getResourceName turns the numeric ID
     // into its name.
     String missingId2 = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
   }
 }
