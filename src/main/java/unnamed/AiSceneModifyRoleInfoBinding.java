/*
 * Holds direct references to the views of one inflated layout so that callers reach them without
 * repeated lookups. inflate builds the view tree from a layout resource, adds it to a parent when
 * asked, and hands the root to bind. bind resolves every required child by id in a fixed order. It
 * then either builds the binding through the constructor or throws on the first id it cannot
 * resolve. Every field is final and set once in the constructor, and the getters return some of
 * those fields under the names the modify-role page uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputView;
import com.mobile.auth.R;

public final class AiSceneModifyRoleInfoBinding {
   public final ImageView avatarImage;

   public final TextView bottomTitle;

   public final LinearLayout bottom;

   public final ImageView closeIcon;

   public final TextView countText;

   public final ConstraintLayout itemDescDesign;

   public final EditText etRemind;

   public final RelativeLayout flRemind;

   /**
    * One of six AiCreateRoleDescInputView fields. bind requires each of them, so a layout without
    * one fails when it is bound rather than on first use.
    */
   public final AiCreateRoleDescInputView descDesign;

   public final AiCreateRoleDescInputView extraDesign;

   public final AiCreateRoleDescInputView fansDesign;

   public final LinearLayout footerLayout;

   public final LinearLayout headerLayout;

   public final TextView hintText;

   public final AiCreateRoleDescInputView introDesign;

   public final TextView labelBottom;

   public final TextView labelMiddle;

   public final TextView labelTop;

   public final EditText noteEdit;

   public final RelativeLayout noteContainer;

   public final EditText nicknameEdit;

   public final RelativeLayout nicknameContainer;

   public final TextView nicknameLabel;

   public final AiCreateRoleDescInputView nameDesign;

   /**
    * The view passed to bind, cast to RelativeLayout. getRoot returns it, and it is the view a
    * caller adds to a window or a parent.
    */
   public final RelativeLayout rootView;

   public final RelativeLayout sectionOne;

   /**
    * Bound from R.id.bottom, while the field named bottom comes from the first id that bind
    * checks. The two names do not share an id.
    */
   public final LinearLayout sectionTwo;

   public final ScrollView scrollView;

   public final TextView statusText;

   public final AiCreateRoleDescInputView tagDesign;

   /**
    * An EditText that getMbtiTextView returns. titleView and bottomTitle are separate TextViews.
    */
   public final EditText title;

   public final RelativeLayout titleLayout;

   public final TextView titleView;

   /**
    * Only stores references and does no lookup or null check, so bind is what guarantees that
    * every argument is non-null. The parameter order differs from the order the fields are
    * declared in. A new view must therefore go in at the matching position both here and in the
    * call inside bind.
    */
   public AiSceneModifyRoleInfoBinding(
           RelativeLayout rootView,
           LinearLayout bottom,
           LinearLayout headerLayout,
           TextView titleView,
           EditText title,
           RelativeLayout titleLayout,
           AiCreateRoleDescInputView descDesign,
           ImageView avatarImage,
           LinearLayout footerLayout,
           ImageView closeIcon,
           TextView hintText,
           RelativeLayout sectionOne,
           LinearLayout sectionTwo,
           AiCreateRoleDescInputView introDesign,
           AiCreateRoleDescInputView nameDesign,
           TextView labelTop,
           TextView labelMiddle,
           TextView labelBottom,
           AiCreateRoleDescInputView fansDesign,
           TextView statusText,
           TextView countText,
           EditText noteEdit,
           RelativeLayout noteContainer,
           AiCreateRoleDescInputView tagDesign,
           EditText nicknameEdit,
           RelativeLayout nicknameContainer,
           EditText etRemind,
           TextView nicknameLabel,
           RelativeLayout flRemind,
           AiCreateRoleDescInputView extraDesign,
           ScrollView scrollView,
           TextView bottomTitle,
           ConstraintLayout itemDescDesign){
      this.rootView = rootView;
      this.bottom = bottom;
      this.headerLayout = headerLayout;
      this.titleView = titleView;
      this.title = title;
      this.titleLayout = titleLayout;
      this.descDesign = descDesign;
      this.avatarImage = avatarImage;
      this.footerLayout = footerLayout;
      this.closeIcon = closeIcon;
      this.hintText = hintText;
      this.sectionOne = sectionOne;
      this.sectionTwo = sectionTwo;
      this.introDesign = introDesign;
      this.nameDesign = nameDesign;
      this.labelTop = labelTop;
      this.labelMiddle = labelMiddle;
      this.labelBottom = labelBottom;
      this.fansDesign = fansDesign;
      this.statusText = statusText;
      this.countText = countText;
      this.noteEdit = noteEdit;
      this.noteContainer = noteContainer;
      this.tagDesign = tagDesign;
      this.nicknameEdit = nicknameEdit;
      this.nicknameContainer = nicknameContainer;
      this.etRemind = etRemind;
      this.nicknameLabel = nicknameLabel;
      this.flRemind = flRemind;
      this.extraDesign = extraDesign;
      this.scrollView = scrollView;
      this.bottomTitle = bottomTitle;
      this.itemDescDesign = itemDescDesign;
   }

   public RelativeLayout getRoot() {
      return rootView;
   }

   // The names the modify-role page uses for the views above.

   public AiCreateRoleDescInputView getDescInput() {
      return descDesign;
   }

   public AiCreateRoleDescInputView getExtraInput() {
      return extraDesign;
   }

   public AiCreateRoleDescInputView getIntroInput() {
      return introDesign;
   }

   public AiCreateRoleDescInputView getTagInput() {
      return tagDesign;
   }

   public AiCreateRoleDescInputView getChatStyleInput() {
      return fansDesign;
   }

   public AiCreateRoleDescInputView getPromptInput() {
      return nameDesign;
   }

   public EditText getNameInput() {
      return nicknameEdit;
   }

   public EditText getAgeEdit() {
      return etRemind;
   }

   public EditText getHeightEdit() {
      return noteEdit;
   }

   public EditText getMbtiTextView() {
      return title;
   }

   public ImageView getBack() {
      return closeIcon;
   }

   public RelativeLayout getBirthWrap() {
      return flRemind;
   }

   public TextView getDelete() {
      return statusText;
   }

   public TextView getGoNext() {
      return labelBottom;
   }

   public RelativeLayout getTopBar() {
      return titleLayout;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a parent and stays detached
    * until the caller adds it somewhere.
    */
   public static AiSceneModifyRoleInfoBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates with attachToRoot set to false and adds the root itself only when attachToParent is
    * true. A non-null parent still supplies the layout params the root is inflated with. Passing
    * attachToParent as true needs a non-null parent, because addView is called on it.
    */
   public static AiSceneModifyRoleInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131492896, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs in both cases. A layout missing a required view therefore throws here even after
      // the root has already been added to parent.
      return bind(root);
   }

   /**
    * The precondition is that rootView is a RelativeLayout, because the constructor call casts it.
    * Before each lookup the code stores that lookup's id in id. When a lookup returns null, break
    * leaves the labeled block with id still naming that view, and the code after the block turns
    * it into an exception. Lookups run in the order written, so only the first missing view is
    * reported. For example, if both bottom and scrollView are absent, the message names the id of
    * bottom.
    */
   public static AiSceneModifyRoleInfoBinding bind(View rootView) {
      int id = 2131296259;
      // Leaving this block is the only path to the throw below; a complete set of views returns
      // from inside it.
      missingView: {
         LinearLayout bottom = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
         if (bottom == null) {
            break missingView;
         }

         id = 2131296279;
         LinearLayout headerLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
         if (headerLayout == null) {
            break missingView;
         }

         id = 2131296366;
         TextView titleView = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingView;
         }

         id = 2131296367;
         EditText title = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (title == null) {
            break missingView;
         }

         id = 2131296370;
         RelativeLayout titleLayout = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (titleLayout == null) {
            break missingView;
         }

         id = 2131296410;
         AiCreateRoleDescInputView descDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (descDesign == null) {
            break missingView;
         }

         id = 2131296486;
         ImageView avatarImage = (ImageView)ViewFinder.findChildViewById(rootView, id);
         if (avatarImage == null) {
            break missingView;
         }

         id = 2131296511;
         LinearLayout footerLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
         if (footerLayout == null) {
            break missingView;
         }

         id = 2131296540;
         ImageView closeIcon = (ImageView)ViewFinder.findChildViewById(rootView, id);
         if (closeIcon == null) {
            break missingView;
         }

         id = 2131296541;
         TextView hintText = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (hintText == null) {
            break missingView;
         }

         id = 2131296542;
         RelativeLayout sectionOne = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (sectionOne == null) {
            break missingView;
         }

         id = R.id.bottom;
         LinearLayout sectionTwo = (LinearLayout)ViewFinder.findChildViewById(rootView, id);
         if (sectionTwo == null) {
            break missingView;
         }

         id = 2131296636;
         AiCreateRoleDescInputView introDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (introDesign == null) {
            break missingView;
         }

         id = 2131296641;
         AiCreateRoleDescInputView nameDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (nameDesign == null) {
            break missingView;
         }

         id = 2131296679;
         TextView labelTop = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (labelTop == null) {
            break missingView;
         }

         id = 2131296820;
         TextView labelMiddle = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (labelMiddle == null) {
            break missingView;
         }

         id = 2131296830;
         TextView labelBottom = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (labelBottom == null) {
            break missingView;
         }

         id = 2131296856;
         AiCreateRoleDescInputView fansDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (fansDesign == null) {
            break missingView;
         }

         id = 2131297186;
         TextView statusText = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (statusText == null) {
            break missingView;
         }

         id = 2131297217;
         TextView countText = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (countText == null) {
            break missingView;
         }

         id = 2131297273;
         EditText noteEdit = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (noteEdit == null) {
            break missingView;
         }

         id = 2131297275;
         RelativeLayout noteContainer = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (noteContainer == null) {
            break missingView;
         }

         id = 2131297357;
         AiCreateRoleDescInputView tagDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (tagDesign == null) {
            break missingView;
         }

         id = 2131297674;
         EditText nicknameEdit = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (nicknameEdit == null) {
            break missingView;
         }

         id = 2131297675;
         RelativeLayout nicknameContainer = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (nicknameContainer == null) {
            break missingView;
         }

         id = 2131297791;
         EditText etRemind = (EditText)ViewFinder.findChildViewById(rootView, id);
         if (etRemind == null) {
            break missingView;
         }

         id = 2131297796;
         TextView nicknameLabel = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (nicknameLabel == null) {
            break missingView;
         }

         id = 2131297798;
         RelativeLayout flRemind = (RelativeLayout)ViewFinder.findChildViewById(rootView, id);
         if (flRemind == null) {
            break missingView;
         }

         id = 2131297878;
         AiCreateRoleDescInputView extraDesign = (AiCreateRoleDescInputView)ViewFinder.findChildViewById(rootView, id);
         if (extraDesign == null) {
            break missingView;
         }

         id = R.id.scrollView;
         ScrollView scrollView = (ScrollView)ViewFinder.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingView;
         }

         id = R.id.title;
         TextView bottomTitle = (TextView)ViewFinder.findChildViewById(rootView, id);
         if (bottomTitle == null) {
            break missingView;
         }

         id = 2131298752;
         ConstraintLayout itemDescDesign = (ConstraintLayout)ViewFinder.findChildViewById(rootView, id);
         // The last check is inverted. A non-null view returns the binding, while a null one falls
         // out of the block with id still set to this last id.
         if (itemDescDesign != null) {
            return new AiSceneModifyRoleInfoBinding(
                    (RelativeLayout)rootView,
                    bottom,
                    headerLayout,
                    titleView,
                    title,
                    titleLayout,
                    descDesign,
                    avatarImage,
                    footerLayout,
                    closeIcon,
                    hintText,
                    sectionOne,
                    sectionTwo,
                    introDesign,
                    nameDesign,
                    labelTop,
                    labelMiddle,
                    labelBottom,
                    fansDesign,
                    statusText,
                    countText,
                    noteEdit,
                    noteContainer,
                    tagDesign,
                    nicknameEdit,
                    nicknameContainer,
                    etRemind,
                    nicknameLabel,
                    flRemind,
                    extraDesign,
                    scrollView,
                    bottomTitle,
                    itemDescDesign);
         }
      }

      // Resources.getResourceName gives the full package:type/entry name, so the message shows a
      // readable resource reference. If the id has no resource, getResourceName throws
      // Resources.NotFoundException instead of this exception being thrown.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
