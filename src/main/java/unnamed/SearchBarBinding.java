/*
 * Holds typed references to seven required children of a LinearLayout root: two image views, three
 * text views, an edit text and a frame layout. bind looks them up in a fixed order by resource ID
 * and stops at the first absent one, throwing a NullPointerException that carries its resource
 * name. getRoot returns the root.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mobile.auth.R;

public final class SearchBarBinding {
   public final LinearLayout rootView;

   public final AppCompatImageView iconView;

   public final AppCompatTextView hintText;

   public final AppCompatEditText inputField;

   public final FrameLayout clearContainer;

   public final AppCompatImageView clearIcon;

   public final AppCompatTextView actionText;

   public final AppCompatTextView titleText;

   public SearchBarBinding(LinearLayout rootView, AppCompatImageView iconView,
       AppCompatTextView hintText, AppCompatEditText inputField,
       FrameLayout clearContainer, AppCompatImageView clearIcon,
       AppCompatTextView actionText, AppCompatTextView titleText) {
     this.rootView = rootView;
     this.iconView = iconView;
     this.hintText = hintText;
     this.inputField = inputField;
     this.clearContainer = clearContainer;
     this.clearIcon = clearIcon;
     this.actionText = actionText;
     this.titleText = titleText;
   }

   public static SearchBarBinding bind(View rootView) {
     int id;
     // id is set just before each lookup and left unchanged on failure, so it identifies the
     // failing child; for example, a missing clear container leaves id at the fourth ID.
     missingId: {
       id = 2131296486;
       AppCompatImageView antIcon = ViewBindings.findChildViewById(rootView, id);
       if (antIcon != null) {
         id = 2131296766;
         AppCompatTextView antTitle = ViewBindings.findChildViewById(rootView, id);
         if (antTitle != null) {
           id = 2131297446;
           AppCompatEditText antValue = ViewBindings.findChildViewById(rootView, id);
           if (antValue != null) {
             id = 2131297599;
             FrameLayout clearContainer = ViewBindings.findChildViewById(rootView, id);
             if (clearContainer != null) {
               id = 2131297605;
               AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
               if (clearIcon != null) {
                 id = 2131297867;
                 AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
                 if (action != null) {
                   // The last ID comes from the R class instead of a numeric literal, but it goes
                   // through the same check.
                   id = R.id.title;
                   AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                   if (title != null) {
                     // Arguments map by position: antIcon to iconView, antTitle to hintText,
                     // antValue to inputField and action to actionText; the cast throws
                     // ClassCastException for a root that is not a LinearLayout.
                     return new SearchBarBinding((LinearLayout) rootView, antIcon, antTitle,
                         antValue, clearContainer, clearIcon, action, title);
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
