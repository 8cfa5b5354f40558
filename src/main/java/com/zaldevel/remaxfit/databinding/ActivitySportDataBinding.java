/*
 * Binds the sport-record screen's layout to typed fields. The inflate overloads build the view
 * tree from R.layout.activity_sport_data and pass its root to bind. bind finds six required
 * children by id in a fixed order and hands them to the private constructor. bind is also the
 * entry point when the tree already exists, and it either returns a complete binding or throws, so
 * every public field is non-null once an instance exists.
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
 * Typed handles to the views in R.layout.activity_sport_data, one sport record's data.
 */
public final class ActivitySportDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root to that class, so a
   * root of any other class fails with ClassCastException before an instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  /**
   * Holds a nested binding for the included title layout rather than a view; callers reach its
   * views through this object.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvType;

  private ActivitySportDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivType, @NonNull LayoutTitleBinding title, @NonNull TextView tvCalories, @NonNull TextView tvDuration, @NonNull TextView tvStartTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.title = title;
    this.tvCalories = tvCalories;
    this.tvDuration = tvDuration;
    this.tvStartTime = tvStartTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with parent as the layout-params source but never auto-attached;
   * attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivitySportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is found here but stored only as the result of LayoutTitleBinding.bind, not
      // as the raw view.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ActivitySportDataBinding((LinearLayout) rootView, ivType, binding_title, tvCalories, tvDuration, tvStartTime, tvType);
    }
    // Reached only by a break, with id left at the lookup that failed: if tvDuration is missing,
    // id equals R.id.tvDuration, and tvStartTime and tvType are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
