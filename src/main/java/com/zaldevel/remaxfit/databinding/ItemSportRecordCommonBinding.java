/*
 * Gives typed access to the ImageView and four TextViews of the item_sport_record_common card. The
 * inflate overloads build the tree and pass its root to bind. bind resolves each view by id and
 * returns a binding only when all five are present. Views are searched among the root's
 * descendants, so none of these ids can sit on the root itself.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.item_sport_record_common, the last sport record card.
 */
public final class ItemSportRecordCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvCalories;

  private ItemSportRecordCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvType, @NonNull TextView tvStartTime, @NonNull TextView tvTime, @NonNull TextView tvCalories) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvCalories = tvCalories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportRecordCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is inflated with no parent and left detached, so its root layout params are not
    // applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportRecordCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from adding the root, while passing parent still gives
    // layout params of parent's type. addView then attaches the root when asked, and parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.item_sport_record_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportRecordCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Breaking out of the label skips the constructor. id is assigned before each lookup, so it
    // holds the failed id. If several views are missing, the earliest of ivIcon, tvType,
    // tvStartTime, tvTime, tvCalories is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // all five children were found.
      return new ItemSportRecordCommonBinding((LinearLayout) rootView, ivIcon, tvType, tvStartTime, tvTime, tvCalories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
