/*
 * Finds the main layout's FrameLayout container and its two tab TextViews once and keeps them as
 * typed fields. Either inflate overload inflates the layout and then calls bind. bind is the only
 * caller of the private constructor, so every binding it returns has all three views.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views of R.layout.activity_main, the launcher.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tabHealthy;

  @NonNull
  public final TextView tabMine;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull TextView tabHealthy, @NonNull TextView tabMine) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tabHealthy = tabHealthy;
    this.tabMine = tabMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root, not parent. The root is then added
    // to parent only on request.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tabHealthy;
      TextView tabHealthy = ViewBindings.findChildViewById(rootView, id);
      if (tabHealthy == null) {
        break missingId;
      }

      id = R.id.tabMine;
      TextView tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, which is the type getRoot returns.
      return new ActivityMainBinding((LinearLayout) rootView, flContainer, tabHealthy, tabMine);
    }
    // id still holds the id whose lookup failed, for example tabMine if only that view is absent.
    // Its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
