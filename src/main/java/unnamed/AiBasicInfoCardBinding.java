/*
 * Exposes six BasicDesInfoView children of the ai_basic_info_card layout, for age, mbti, height,
 * birthday, constellation and occupation, under a FrameLayout root. Three inflate overloads funnel
 * into one that inflates detached, optionally adds the root to a parent, and calls bind. bind
 * resolves the six IDs in a fixed order and throws on the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.member.airole.widget.BasicDesInfoView;

/**
 * Holds typed references to the views of R.layout.ai_basic_info_card that have an ID.
 */
public final class AiBasicInfoCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BasicDesInfoView ageInfo;

  @NonNull
  public final BasicDesInfoView mbtiInfo;

  @NonNull
  public final BasicDesInfoView heightInfo;

  @NonNull
  public final BasicDesInfoView birthdayInfo;

  @NonNull
  public final BasicDesInfoView constellationInfo;

  @NonNull
  public final BasicDesInfoView occupationInfo;

  public AiBasicInfoCardBinding(@NonNull FrameLayout rootView, @NonNull BasicDesInfoView ageInfo, @NonNull BasicDesInfoView mbtiInfo, @NonNull BasicDesInfoView heightInfo, @NonNull BasicDesInfoView birthdayInfo, @NonNull BasicDesInfoView constellationInfo, @NonNull BasicDesInfoView occupationInfo) {
    this.rootView = rootView;
    this.ageInfo = ageInfo;
    this.mbtiInfo = mbtiInfo;
    this.heightInfo = heightInfo;
    this.birthdayInfo = birthdayInfo;
    this.constellationInfo = constellationInfo;
    this.occupationInfo = occupationInfo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiBasicInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiBasicInfoCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Unlike the one-argument overload, this one always attaches. parent is required here, and
    // addView would fail on null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiBasicInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater. As a result, the root
    // is added to parent at most once.
    View root = inflater.inflate(R.layout.ai_basic_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiBasicInfoCardBinding bind(@NonNull View rootView) {
    // The six lookups run from age_info through occupation_info. Example: if height_info and
    // birthday_info are both missing, the loop breaks at the third lookup with id equal to
    // R.id.height_info, and birthday_info is never searched.
    int id;
    missingId: {
      id = R.id.age_info;
      // Each result is cast to BasicDesInfoView, so a view of another type carrying one of these
      // IDs throws a ClassCastException before any null check.
      BasicDesInfoView ageInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (ageInfo == null) {
        break missingId;
      }

      id = R.id.mbti_info;
      BasicDesInfoView mbtiInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (mbtiInfo == null) {
        break missingId;
      }

      id = R.id.height_info;
      BasicDesInfoView heightInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (heightInfo == null) {
        break missingId;
      }

      id = R.id.birthday_info;
      BasicDesInfoView birthdayInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (birthdayInfo == null) {
        break missingId;
      }

      id = R.id.constellation_info;
      BasicDesInfoView constellationInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (constellationInfo == null) {
        break missingId;
      }

      id = R.id.occupation_info;
      BasicDesInfoView occupationInfo = (BasicDesInfoView) ViewFinder.findView(rootView, id);
      if (occupationInfo == null) {
        break missingId;
      }

      // Reached only when all six are found. The cast of the root to FrameLayout is the last check
      // and can itself throw.
      return new AiBasicInfoCardBinding((FrameLayout) rootView, ageInfo, mbtiInfo, heightInfo, birthdayInfo, constellationInfo, occupationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
