/*
 * Binds the activity_privacy_home tree: a root LinearLayout plus 24 required views. These are a
 * permission button, text views such as tvStepCount, tvDistance and tvCalories with their target
 * and unit labels, three sport containers, a syncing-state row, a radio group and one included
 * sport record item. inflate produces the root and hands it to bind, which checks the ids one
 * after another. The binding is constructed only when all 24 are found. Its fields are public and
 * final, so callers read views straight from the binding once it exists.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.activity_privacy_home, the read-only home shown before consent.
 */
public final class ActivityPrivacyHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This AppCompatButton is the first id bind checks, so its absence is reported before any other
   * missing view.
   */
  @NonNull
  public final AppCompatButton btGetPermission;

  @NonNull
  public final LinearLayout healthyItemList;

  /**
   * Typed as AppCompatTextView even though its name begins with iv, so ImageView methods such as
   * setImageResource are not available on it.
   */
  @NonNull
  public final AppCompatTextView ivEditCard;

  /**
   * llDailyData, llSportCycling, llSportRun and llSportWalk are LinearLayoutCompat. llNotSport is
   * a RelativeLayout, and healthyItemList and lySyncingState are plain LinearLayout. Code that
   * casts these fields must use the matching class.
   */
  @NonNull
  public final LinearLayoutCompat llDailyData;

  @NonNull
  public final RelativeLayout llNotSport;

  @NonNull
  public final LinearLayoutCompat llSportCycling;

  @NonNull
  public final LinearLayoutCompat llSportRun;

  @NonNull
  public final LinearLayoutCompat llSportWalk;

  @NonNull
  public final LinearLayout lySyncingState;

  @NonNull
  public final RadioGroup radioButtonGroup;

  /**
   * The only included layout in this binding. It holds the ItemSportRecordCommonBinding built from
   * the include's root and has no separate View field.
   */
  @NonNull
  public final ItemSportRecordCommonBinding sport;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  /**
   * tvDistanceUnit, the three tvTarget fields and the two unit fields use AppCompatTextView, while
   * the other tv fields use TextView. Both types offer the TextView API.
   */
  @NonNull
  public final AppCompatTextView tvDistanceUnit;

  @NonNull
  public final TextView tvSportMore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final AppCompatTextView tvTargetCalories;

  @NonNull
  public final AppCompatTextView tvTargetDistance;

  @NonNull
  public final AppCompatTextView tvTargetSteps;

  @NonNull
  public final AppCompatTextView unitCalories;

  @NonNull
  public final AppCompatTextView unitSteps;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPrivacyHomeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btGetPermission, @NonNull LinearLayout healthyItemList, @NonNull AppCompatTextView ivEditCard, @NonNull LinearLayoutCompat llDailyData, @NonNull RelativeLayout llNotSport, @NonNull LinearLayoutCompat llSportCycling, @NonNull LinearLayoutCompat llSportRun, @NonNull LinearLayoutCompat llSportWalk, @NonNull LinearLayout lySyncingState, @NonNull RadioGroup radioButtonGroup, @NonNull ItemSportRecordCommonBinding sport, @NonNull View topView, @NonNull TextView tvCalories, @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull AppCompatTextView tvDistanceUnit, @NonNull TextView tvSportMore, @NonNull TextView tvState, @NonNull TextView tvStepCount, @NonNull AppCompatTextView tvTargetCalories, @NonNull AppCompatTextView tvTargetDistance, @NonNull AppCompatTextView tvTargetSteps, @NonNull AppCompatTextView unitCalories, @NonNull AppCompatTextView unitSteps) {
    this.rootView = rootView;
    this.btGetPermission = btGetPermission;
    this.healthyItemList = healthyItemList;
    this.ivEditCard = ivEditCard;
    this.llDailyData = llDailyData;
    this.llNotSport = llNotSport;
    this.llSportCycling = llSportCycling;
    this.llSportRun = llSportRun;
    this.llSportWalk = llSportWalk;
    this.lySyncingState = lySyncingState;
    this.radioButtonGroup = radioButtonGroup;
    this.sport = sport;
    this.topView = topView;
    this.tvCalories = tvCalories;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvSportMore = tvSportMore;
    this.tvState = tvState;
    this.tvStepCount = tvStepCount;
    this.tvTargetCalories = tvTargetCalories;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetSteps = tvTargetSteps;
    this.unitCalories = unitCalories;
    this.unitSteps = unitSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params generated by parent, and
    // attaching happens afterwards as a separate step. attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_privacy_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btGetPermission;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when nothing below the root has the id.
      AppCompatButton btGetPermission = ViewBindings.findChildViewById(rootView, id);
      if (btGetPermission == null) {
        break missingId;
      }

      id = R.id.healthyItemList;
      LinearLayout healthyItemList = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemList == null) {
        break missingId;
      }

      id = R.id.ivEditCard;
      AppCompatTextView ivEditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCard == null) {
        break missingId;
      }

      id = R.id.llDailyData;
      LinearLayoutCompat llDailyData = ViewBindings.findChildViewById(rootView, id);
      if (llDailyData == null) {
        break missingId;
      }

      id = R.id.llNotSport;
      RelativeLayout llNotSport = ViewBindings.findChildViewById(rootView, id);
      if (llNotSport == null) {
        break missingId;
      }

      id = R.id.llSportCycling;
      LinearLayoutCompat llSportCycling = ViewBindings.findChildViewById(rootView, id);
      if (llSportCycling == null) {
        break missingId;
      }

      id = R.id.llSportRun;
      LinearLayoutCompat llSportRun = ViewBindings.findChildViewById(rootView, id);
      if (llSportRun == null) {
        break missingId;
      }

      id = R.id.llSportWalk;
      LinearLayoutCompat llSportWalk = ViewBindings.findChildViewById(rootView, id);
      if (llSportWalk == null) {
        break missingId;
      }

      id = R.id.lySyncingState;
      LinearLayout lySyncingState = ViewBindings.findChildViewById(rootView, id);
      if (lySyncingState == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      id = R.id.sport;
      // The include is found as a plain View, then ItemSportRecordCommonBinding.bind resolves the
      // views inside it. id is set to R.id.sport beforehand, so a missing include is reported
      // under that name.
      View sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }
      ItemSportRecordCommonBinding binding_sport = ItemSportRecordCommonBinding.bind(sport);

      id = R.id.topView;
      // Looked up without a narrowing type, so a view of any class under R.id.topView is accepted.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      AppCompatTextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvSportMore;
      TextView tvSportMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMore == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStepCount;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tvTargetCalories;
      AppCompatTextView tvTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetCalories == null) {
        break missingId;
      }

      id = R.id.tvTargetDistance;
      AppCompatTextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tvTargetSteps;
      AppCompatTextView tvTargetSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetSteps == null) {
        break missingId;
      }

      id = R.id.unitCalories;
      AppCompatTextView unitCalories = ViewBindings.findChildViewById(rootView, id);
      if (unitCalories == null) {
        break missingId;
      }

      id = R.id.unitSteps;
      // This is the last of the 24 checks, so reaching the constructor below means every lookup
      // returned non-null.
      AppCompatTextView unitSteps = ViewBindings.findChildViewById(rootView, id);
      if (unitSteps == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout. A root of any other class
      // throws ClassCastException here, after all lookups have succeeded.
      return new ActivityPrivacyHomeBinding((LinearLayout) rootView, btGetPermission, healthyItemList, ivEditCard, llDailyData, llNotSport, llSportCycling, llSportRun, llSportWalk, lySyncingState, radioButtonGroup, binding_sport, topView, tvCalories, tvDate, tvDistance, tvDistanceUnit, tvSportMore, tvState, tvStepCount, tvTargetCalories, tvTargetDistance, tvTargetSteps, unitCalories, unitSteps);
    }
    // Reached only through a break, so id names the failing view. For example, with tvDate absent
    // and all earlier ids present, the message ends with a name of the form package:id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
