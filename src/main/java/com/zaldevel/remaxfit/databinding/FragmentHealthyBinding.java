/*
 * Holds typed references to the views of the fragment_healthy layout, so callers reach them as
 * fields instead of searching the view tree themselves. The two inflate methods build the tree
 * from R.layout.fragment_healthy and pass its root to bind. bind resolves each id in a fixed order
 * and either returns a fully filled instance or throws, naming the first id it could not find.
 * Every field is final and set once by the private constructor, which only bind calls, so an
 * instance never changes after creation. The included sport section is stored as its own
 * ItemSportRecordCommonBinding rather than as a raw view.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.ui.refresh.CustomizeRefreshLayout;
import com.zaldevel.remaxfit.view.MessageView;
import com.zaldevel.remaxfit.view.RoundProgress2View;

public final class FragmentHealthyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared type is the type bind asks findChildViewById for. If the layout declares
   * an incompatible view class at that id, the assignment in bind fails with ClassCastException
   * instead of producing a binding.
   */
  @NonNull
  public final AppCompatButton btGetPermission;

  @NonNull
  public final FrameLayout flSportMore;

  @NonNull
  public final AppCompatImageView ivAnimation;

  @NonNull
  public final AppCompatTextView ivEditCard;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final AppCompatImageView ivSync;

  @NonNull
  public final AppCompatImageView ivSyncState;

  @NonNull
  public final ConstraintLayout layoutGetPermission;

  @NonNull
  public final ConstraintLayout layoutState;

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
  public final CustomizeRefreshLayout lyRefresh;

  @NonNull
  public final LinearLayout lySyncingState;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final RoundProgress2View roundView1;

  @NonNull
  public final RoundProgress2View roundView2;

  @NonNull
  public final RoundProgress2View roundView3;

  @NonNull
  public final RecyclerView rvHealthyFragment;

  /**
   * Holds the binding object for the section with id sport, not the view itself. Views inside that
   * section are reached through this object's own fields.
   */
  @NonNull
  public final ItemSportRecordCommonBinding sport;

  @NonNull
  public final TextView top;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topTitle;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvCaloriesTitle;

  @NonNull
  public final AppCompatTextView tvCloseBt;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDistanceTitle;

  @NonNull
  public final AppCompatTextView tvDistanceUnit;

  @NonNull
  public final TextView tvSportMore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final AppCompatTextView tvStepCount;

  @NonNull
  public final AppCompatTextView tvStepTitle;

  @NonNull
  public final AppCompatTextView tvSync;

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
   * Only stores its arguments. All lookups and null checks happen in bind before this runs, so
   * every field is non-null once an instance exists.
   */
  private FragmentHealthyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btGetPermission, @NonNull FrameLayout flSportMore,
      @NonNull AppCompatImageView ivAnimation, @NonNull AppCompatTextView ivEditCard,
      @NonNull AppCompatImageView ivState, @NonNull AppCompatImageView ivSync,
      @NonNull AppCompatImageView ivSyncState, @NonNull ConstraintLayout layoutGetPermission,
      @NonNull ConstraintLayout layoutState, @NonNull LinearLayoutCompat llDailyData,
      @NonNull RelativeLayout llNotSport, @NonNull LinearLayoutCompat llSportCycling,
      @NonNull LinearLayoutCompat llSportRun, @NonNull LinearLayoutCompat llSportWalk,
      @NonNull CustomizeRefreshLayout lyRefresh, @NonNull LinearLayout lySyncingState,
      @NonNull MessageView messageView, @NonNull RoundProgress2View roundView1,
      @NonNull RoundProgress2View roundView2, @NonNull RoundProgress2View roundView3,
      @NonNull RecyclerView rvHealthyFragment, @NonNull ItemSportRecordCommonBinding sport,
      @NonNull TextView top, @NonNull View topTitle, @NonNull AppCompatTextView tvCalories,
      @NonNull AppCompatTextView tvCaloriesTitle, @NonNull AppCompatTextView tvCloseBt,
      @NonNull TextView tvDate, @NonNull AppCompatTextView tvDistance,
      @NonNull AppCompatTextView tvDistanceTitle, @NonNull AppCompatTextView tvDistanceUnit,
      @NonNull TextView tvSportMore, @NonNull TextView tvState, @NonNull AppCompatTextView tvStepCount,
      @NonNull AppCompatTextView tvStepTitle, @NonNull AppCompatTextView tvSync,
      @NonNull AppCompatTextView tvTargetCalories, @NonNull AppCompatTextView tvTargetDistance,
      @NonNull AppCompatTextView tvTargetSteps, @NonNull AppCompatTextView unitCalories,
      @NonNull AppCompatTextView unitSteps) {
    this.rootView = rootView;
    this.btGetPermission = btGetPermission;
    this.flSportMore = flSportMore;
    this.ivAnimation = ivAnimation;
    this.ivEditCard = ivEditCard;
    this.ivState = ivState;
    this.ivSync = ivSync;
    this.ivSyncState = ivSyncState;
    this.layoutGetPermission = layoutGetPermission;
    this.layoutState = layoutState;
    this.llDailyData = llDailyData;
    this.llNotSport = llNotSport;
    this.llSportCycling = llSportCycling;
    this.llSportRun = llSportRun;
    this.llSportWalk = llSportWalk;
    this.lyRefresh = lyRefresh;
    this.lySyncingState = lySyncingState;
    this.messageView = messageView;
    this.roundView1 = roundView1;
    this.roundView2 = roundView2;
    this.roundView3 = roundView3;
    this.rvHealthyFragment = rvHealthyFragment;
    this.sport = sport;
    this.top = top;
    this.topTitle = topTitle;
    this.tvCalories = tvCalories;
    this.tvCaloriesTitle = tvCaloriesTitle;
    this.tvCloseBt = tvCloseBt;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvSportMore = tvSportMore;
    this.tvState = tvState;
    this.tvStepCount = tvStepCount;
    this.tvStepTitle = tvStepTitle;
    this.tvSync = tvSync;
    this.tvTargetCalories = tvTargetCalories;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetSteps = tvTargetSteps;
    this.unitCalories = unitCalories;
    this.unitSteps = unitSteps;
  }

  /**
   * Returns the same view that bind received, typed as LinearLayout rather than the plain View the
   * ViewBinding interface promises.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind receives the view it expects. parent is still passed so the root gets
    // layout params matching that container.
    View root = inflater.inflate(R.layout.fragment_healthy, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches fragment_healthy, whether inflated here or elsewhere.
   * Example: if every lookup up to llNotSport succeeds but R.id.llSportCycling is absent, the
   * block is left with id still holding that value. The thrown message then names llSportCycling,
   * and no later lookup runs.
   */
  @NonNull
  public static FragmentHealthyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A successful pass returns from inside this labeled block. A break skips the constructor call
    // and falls through to the throw, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // id is assigned before each lookup so that, at any break, it holds the id that just failed.
      id = R.id.btGetPermission;
      AppCompatButton btGetPermission = ViewBindings.findChildViewById(rootView, id);
      if (btGetPermission == null) {
        break missingId;
      }

      id = R.id.flSportMore;
      FrameLayout flSportMore = ViewBindings.findChildViewById(rootView, id);
      if (flSportMore == null) {
        break missingId;
      }

      id = R.id.ivAnimation;
      AppCompatImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.ivEditCard;
      AppCompatTextView ivEditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCard == null) {
        break missingId;
      }

      id = R.id.ivState;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivSync;
      AppCompatImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.ivSyncState;
      AppCompatImageView ivSyncState = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncState == null) {
        break missingId;
      }

      id = R.id.layoutGetPermission;
      ConstraintLayout layoutGetPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetPermission == null) {
        break missingId;
      }

      id = R.id.layoutState;
      ConstraintLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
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

      id = R.id.lyRefresh;
      CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.lySyncingState;
      LinearLayout lySyncingState = ViewBindings.findChildViewById(rootView, id);
      if (lySyncingState == null) {
        break missingId;
      }

      id = R.id.messageView;
      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.roundView1;
      RoundProgress2View roundView1 = ViewBindings.findChildViewById(rootView, id);
      if (roundView1 == null) {
        break missingId;
      }

      id = R.id.roundView2;
      RoundProgress2View roundView2 = ViewBindings.findChildViewById(rootView, id);
      if (roundView2 == null) {
        break missingId;
      }

      id = R.id.roundView3;
      RoundProgress2View roundView3 = ViewBindings.findChildViewById(rootView, id);
      if (roundView3 == null) {
        break missingId;
      }

      id = R.id.rvHealthyFragment;
      RecyclerView rvHealthyFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvHealthyFragment == null) {
        break missingId;
      }

      id = R.id.sport;
      // Looked up as plain View because only its own binding class is stored, not a specific
      // widget type.
      View sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // top and the ids after it are checked.
      ItemSportRecordCommonBinding binding_sport = ItemSportRecordCommonBinding.bind(sport);

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topTitle;
      View topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvCaloriesTitle;
      AppCompatTextView tvCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.tvCloseBt;
      AppCompatTextView tvCloseBt = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBt == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceTitle;
      AppCompatTextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTitle == null) {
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
      AppCompatTextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      AppCompatTextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tvSync;
      AppCompatTextView tvSync = ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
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
      AppCompatTextView unitSteps = ViewBindings.findChildViewById(rootView, id);
      if (unitSteps == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed. A root of another type
      // therefore shows up as ClassCastException here, not as the missing-view error.
      return new FragmentHealthyBinding((LinearLayout) rootView, btGetPermission, flSportMore,
          ivAnimation, ivEditCard, ivState, ivSync, ivSyncState, layoutGetPermission, layoutState,
          llDailyData, llNotSport, llSportCycling, llSportRun, llSportWalk, lyRefresh,
          lySyncingState, messageView, roundView1, roundView2, roundView3, rvHealthyFragment,
          binding_sport, top, topTitle, tvCalories, tvCaloriesTitle, tvCloseBt, tvDate, tvDistance,
          tvDistanceTitle, tvDistanceUnit, tvSportMore, tvState, tvStepCount, tvStepTitle, tvSync,
          tvTargetCalories, tvTargetDistance, tvTargetSteps, unitCalories, unitSteps);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvSync yields a name
    // ending in :id/tvSync, which makes the failing view identifiable from the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either every field is filled or this exception reaches
    // the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
