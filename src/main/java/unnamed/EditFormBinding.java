/*
 * Holds direct references to the views of one form layout. inflate creates the tree, adds it to a
 * parent when asked and passes the root to bind. bind resolves the eleven child views by id in a
 * fixed order. It either builds the binding or throws for the first id it cannot resolve, and the
 * constructor simply stores the views it receives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.R;

public final class EditFormBinding {
   public final ImageView iconView;

   public final TextView leftText;

   public final RelativeLayout containerLayout;

   public final EditText valueEdit;

   public final View dividerView;

   public final TextView titleView;

   public final EditText inputEdit;

   public final TextView rightText;

   public final RelativeLayout footerLayout;

   public final TextView labelView;

   public final RelativeLayout panelLayout;

   /**
    * The view given to bind, cast to RelativeLayout, and the one getRoot returns.
    */
   public final RelativeLayout rootView;

   /**
    * Stores references only, with no null check; bind guarantees that every argument is non-null.
    * The parameters run in bind's lookup order, which is not the order the fields are declared in.
    */
   public EditFormBinding(
           RelativeLayout rootView,
           ImageView iconView,
           RelativeLayout containerLayout,
           TextView titleView,
           EditText inputEdit,
           TextView labelView,
           EditText valueEdit,
           RelativeLayout panelLayout,
           View dividerView,
           TextView leftText,
           TextView rightText,
           RelativeLayout footerLayout) {
      this.rootView = rootView;
      this.iconView = iconView;
      this.containerLayout = containerLayout;
      this.titleView = titleView;
      this.inputEdit = inputEdit;
      this.labelView = labelView;
      this.valueEdit = valueEdit;
      this.panelLayout = panelLayout;
      this.dividerView = dividerView;
      this.leftText = leftText;
      this.rightText = rightText;
      this.footerLayout = footerLayout;
   }

   public RelativeLayout getRoot() {
      return rootView;
   }


   public static EditFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates with attachToRoot set to false, so a non-null parent only supplies layout params.
    * The root is added to parent only when attachToParent is true, which then needs a non-null
    * parent.
    */
   public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131493014, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * rootView must be a RelativeLayout for the final cast to succeed. id is set before each
    * lookup, so a null result breaks out with id naming the missing view. Because the checks run
    * in order, only the first absent view is reported.
    */
   public static EditFormBinding bind(View rootView) {
      int id = 2131296486;
      missingView: {
         ImageView iconView = (ImageView)ViewFinder.findChildViewById(rootView, id);
         if (iconView == null) {
            break missingView;
         }

         id = 2131296905;
         RelativeLayout containerLayout = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (containerLayout == null) {
            break missingView;
         }

         id = 2131297750;
         TextView titleView = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingView;
         }

         id = 2131297751;
         EditText inputEdit = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (inputEdit == null) {
            break missingView;
         }

         id = 2131297753;
         TextView labelView = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (labelView == null) {
            break missingView;
         }

         id = 2131297754;
         EditText valueEdit = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (valueEdit == null) {
            break missingView;
         }

         id = 2131298036;
         RelativeLayout panelLayout = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (panelLayout == null) {
            break missingView;
         }

         id = 2131298261;
         // Kept as a plain View with no cast, so any view type carrying this id satisfies the
         // binding.
         View dividerView = ViewFinder.findChildViewById(rootView, id);
         if (dividerView == null) {
            break missingView;
         }

         id = 2131298289;
         TextView leftText = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (leftText == null) {
            break missingView;
         }

         // rightText is bound from R.id.title, while titleView comes from a different id.
         id = R.id.title;
         TextView rightText = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (rightText == null) {
            break missingView;
         }

         id = 2131298722;
         RelativeLayout footerLayout = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         // The final check is inverted. Success returns from inside the block, and a null view
         // falls out with id still holding this last id.
         if (footerLayout != null) {
            return new EditFormBinding(
                    (RelativeLayout)rootView,
                    iconView,
                    containerLayout,
                    titleView,
                    inputEdit,
                    labelView,
                    valueEdit,
                    panelLayout,
                    dividerView,
                    leftText,
                    rightText,
                    footerLayout);
         }
      }
      // getResourceName turns the failing id into its package:type/entry name for the message. An
      // id with no resource makes it throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
