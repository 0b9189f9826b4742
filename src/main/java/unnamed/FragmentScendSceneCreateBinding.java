/*
 * Gives typed access to the fragment_scend_scene_create layout: a scroll view, three
 * RelativeLayouts around a background image, one-line and other description inputs, a label view,
 * five relation inputs, and previous and next text views. The inflate overloads build the layout
 * and pass its root to bind. bind looks up twenty-one required IDs in a fixed order and stores
 * them with the LinearLayout root in a holder of final fields. Binding stops at the first ID not
 * found and reports it in a NullPointerException. A found view of an unexpected type fails its
 * cast instead.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputOneLineView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleLabelView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleRelationInputView;

/**
 * Holds typed references to the views of R.layout.fragment_scend_scene_create that have an ID.
 */
public final class FragmentScendSceneCreateBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout addPicLayout;

  /**
   * addPicLayout, addPicBg and bgImageWrap are all RelativeLayouts. Swapping their IDs in the
   * layout would still pass every cast and bind the wrong containers.
   */
  @NonNull
  public final RelativeLayout addPicBg;

  @NonNull
  public final RelativeLayout bgImageWrap;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView storeTips;

  /**
   * sceneTitleInput and sceneOneWordInput share the one-line input type, while the three fields
   * after them use AiCreateRoleDescInputView.
   */
  @NonNull
  public final AiCreateRoleDescInputOneLineView sceneTitleInput;

  @NonNull
  public final AiCreateRoleDescInputOneLineView sceneOneWordInput;

  @NonNull
  public final AiCreateRoleDescInputView sceneDescInput;

  @NonNull
  public final AiCreateRoleDescInputView sceneSettingInput;

  @NonNull
  public final AiCreateRoleDescInputView greetingInput;

  @NonNull
  public final TextView tagCount;

  @NonNull
  public final AiCreateRoleLabelView tagLayout;

  @NonNull
  public final TextView relationGuide;

  /**
   * The five relation fields share AiCreateRoleRelationInputView and differ only by ID. Each must
   * be read from its own field, since the type alone does not tell them apart.
   */
  @NonNull
  public final AiCreateRoleRelationInputView relationPengRan;

  @NonNull
  public final AiCreateRoleRelationInputView relationShiYan;

  @NonNull
  public final AiCreateRoleRelationInputView relationTongZhou;

  @NonNull
  public final AiCreateRoleRelationInputView relationMingTu;

  @NonNull
  public final AiCreateRoleRelationInputView relationJiaoZhi;

  @NonNull
  public final TextView goPrevious;

  @NonNull
  public final TextView goNext;

  public FragmentScendSceneCreateBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull RelativeLayout addPicLayout, @NonNull RelativeLayout addPicBg, @NonNull RelativeLayout bgImageWrap, @NonNull ImageView bgImage, @NonNull TextView storeTips, @NonNull AiCreateRoleDescInputOneLineView sceneTitleInput, @NonNull AiCreateRoleDescInputOneLineView sceneOneWordInput, @NonNull AiCreateRoleDescInputView sceneDescInput, @NonNull AiCreateRoleDescInputView sceneSettingInput, @NonNull AiCreateRoleDescInputView greetingInput, @NonNull TextView tagCount, @NonNull AiCreateRoleLabelView tagLayout, @NonNull TextView relationGuide, @NonNull AiCreateRoleRelationInputView relationPengRan, @NonNull AiCreateRoleRelationInputView relationShiYan, @NonNull AiCreateRoleRelationInputView relationTongZhou, @NonNull AiCreateRoleRelationInputView relationMingTu, @NonNull AiCreateRoleRelationInputView relationJiaoZhi, @NonNull TextView goPrevious, @NonNull TextView goNext) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.addPicLayout = addPicLayout;
    this.addPicBg = addPicBg;
    this.bgImageWrap = bgImageWrap;
    this.bgImage = bgImage;
    this.storeTips = storeTips;
    this.sceneTitleInput = sceneTitleInput;
    this.sceneOneWordInput = sceneOneWordInput;
    this.sceneDescInput = sceneDescInput;
    this.sceneSettingInput = sceneSettingInput;
    this.greetingInput = greetingInput;
    this.tagCount = tagCount;
    this.tagLayout = tagLayout;
    this.relationGuide = relationGuide;
    this.relationPengRan = relationPengRan;
    this.relationShiYan = relationShiYan;
    this.relationTongZhou = relationTongZhou;
    this.relationMingTu = relationMingTu;
    this.relationJiaoZhi = relationJiaoZhi;
    this.goPrevious = goPrevious;
    this.goNext = goNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScendSceneCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached, with no parent. The caller must add getRoot() to a container,
    // which then supplies the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScendSceneCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. Attachment happens by
    // addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scend_scene_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScendSceneCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every search so that, on a break, it names the view that was not found.
      // For example, if scroll_view is found but add_pic_layout is not, the message names
      // add_pic_layout and no later ID is searched.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.add_pic_layout;
      RelativeLayout addPicLayout = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicLayout == null) {
        break missingId;
      }

      id = R.id.add_pic_bg;
      RelativeLayout addPicBg = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicBg == null) {
        break missingId;
      }

      id = R.id.bg_image_wrap;
      RelativeLayout bgImageWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (bgImageWrap == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.store_tips;
      TextView storeTips = (TextView) ViewFinder.findView(rootView, id);
      if (storeTips == null) {
        break missingId;
      }

      // Both one-line inputs are cast to the same class. A view of another type under either ID
      // throws ClassCastException instead of reaching the missing-ID path.
      id = R.id.scene_title_input;
      AiCreateRoleDescInputOneLineView sceneTitleInput = (AiCreateRoleDescInputOneLineView) ViewFinder.findView(rootView, id);
      if (sceneTitleInput == null) {
        break missingId;
      }

      id = R.id.scene_one_word_input;
      AiCreateRoleDescInputOneLineView sceneOneWordInput = (AiCreateRoleDescInputOneLineView) ViewFinder.findView(rootView, id);
      if (sceneOneWordInput == null) {
        break missingId;
      }

      id = R.id.scene_desc_input;
      AiCreateRoleDescInputView sceneDescInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (sceneDescInput == null) {
        break missingId;
      }

      id = R.id.scene_setting_input;
      AiCreateRoleDescInputView sceneSettingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (sceneSettingInput == null) {
        break missingId;
      }

      id = R.id.greeting_input;
      AiCreateRoleDescInputView greetingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (greetingInput == null) {
        break missingId;
      }

      id = R.id.tag_count;
      TextView tagCount = (TextView) ViewFinder.findView(rootView, id);
      if (tagCount == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      AiCreateRoleLabelView tagLayout = (AiCreateRoleLabelView) ViewFinder.findView(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.relation_guide;
      TextView relationGuide = (TextView) ViewFinder.findView(rootView, id);
      if (relationGuide == null) {
        break missingId;
      }

      // The five relation lookups run in the order the fields are declared, so the first of them
      // absent from the layout is the one reported.
      id = R.id.relation_peng_ran;
      AiCreateRoleRelationInputView relationPengRan = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (relationPengRan == null) {
        break missingId;
      }

      id = R.id.relation_shi_yan;
      AiCreateRoleRelationInputView relationShiYan = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (relationShiYan == null) {
        break missingId;
      }

      id = R.id.relation_tong_zhou;
      AiCreateRoleRelationInputView relationTongZhou = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (relationTongZhou == null) {
        break missingId;
      }

      id = R.id.relation_ming_tu;
      AiCreateRoleRelationInputView relationMingTu = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (relationMingTu == null) {
        break missingId;
      }

      id = R.id.relation_jiao_zhi;
      AiCreateRoleRelationInputView relationJiaoZhi = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (relationJiaoZhi == null) {
        break missingId;
      }

      id = R.id.go_previous;
      TextView goPrevious = (TextView) ViewFinder.findView(rootView, id);
      if (goPrevious == null) {
        break missingId;
      }

      id = R.id.go_next;
      TextView goNext = (TextView) ViewFinder.findView(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root cast to LinearLayout fails if
      // bind is given a root of another type.
      return new FragmentScendSceneCreateBinding((LinearLayout) rootView, scrollView, addPicLayout, addPicBg, bgImageWrap, bgImage, storeTips, sceneTitleInput, sceneOneWordInput, sceneDescInput, sceneSettingInput, greetingInput, tagCount, tagLayout, relationGuide, relationPengRan, relationShiYan, relationTongZhou, relationMingTu, relationJiaoZhi, goPrevious, goNext);
    }
    // getResourceName converts the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
