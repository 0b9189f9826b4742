/*
 * Holds typed references to the eight required children of a LinearLayout root: an expandable text
 * view, a tags layout, five text views and a constraint layout. bind fetches them in a fixed order
 * by resource ID and stops at the first one absent, throwing a NullPointerException that carries
 * its resource name. getRoot returns the root view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

public final class ExpandableLayoutBinding {
   public final LinearLayout rootView;

   public final ExpandableTextView description;

   public final TextView titleText;

   public final LinearLayout tagsLayout;

   public final TextView firstText;

   public final TextView secondText;

   public final TextView thirdText;

   public final ConstraintLayout contentLayout;

   public final TextView footerText;

   public ExpandableLayoutBinding(LinearLayout rootView,
       ExpandableTextView description, TextView titleText,
       LinearLayout tagsLayout, TextView firstText, TextView secondText,
       TextView thirdText, ConstraintLayout contentLayout,
       TextView footerText) {
     this.rootView = rootView;
     this.description = description;
     this.titleText = titleText;
     this.tagsLayout = tagsLayout;
     this.firstText = firstText;
     this.secondText = secondText;
     this.thirdText = thirdText;
     this.contentLayout = contentLayout;
     this.footerText = footerText;
   }

   public static ExpandableLayoutBinding bind(View rootView) {
     int id;
     // Each nested check runs only after the previous view was found, and id is overwritten just
     // before each lookup, so breaking out leaves id at the failing lookup; if only the tags
     // layout is missing, id ends as the third ID and the message names it.
     missingId: {
       id = 2131296616;
       ExpandableTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
       if (descriptionView != null) {
         id = 2131296618;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText != null) {
           id = 2131296857;
           LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
           if (tagsLayout != null) {
             id = 2131296868;
             TextView text1 = ViewBindings.findChildViewById(rootView, id);
             if (text1 != null) {
               id = 2131296870;
               TextView text2 = ViewBindings.findChildViewById(rootView, id);
               if (text2 != null) {
                 id = 2131296873;
                 TextView text3 = ViewBindings.findChildViewById(rootView, id);
                 if (text3 != null) {
                   id = 2131297755;
                   ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                   if (titleLayout != null) {
                     id = 2131298831;
                     TextView titleTextMore = ViewBindings.findChildViewById(rootView, id);
                     if (titleTextMore != null) {
                       // Arguments are positional: titleLayout fills contentLayout and
                       // titleTextMore fills footerText; the root cast throws ClassCastException
                       // if the root is not a LinearLayout.
                       return new ExpandableLayoutBinding((LinearLayout) rootView,
                           descriptionView, titleText, tagsLayout, text1, text2, text3, titleLayout,
                           titleTextMore);
                     }
                   }
                 }
               }
             }
           }
         }
       }
       break missingId;
     }
     // getResourceName converts the numeric ID into its name for the message.
     String missingId2 = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
   }

   public LinearLayout getRoot() {
     return rootView;
   }
 }
