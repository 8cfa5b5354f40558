/*
 * Gives typed access to layout_no_net: the refresh button and the root LinearLayout. bind requires
 * btnRefresh among the root's descendants. It takes layoutMain by casting the root, so layoutMain
 * and getRoot() return the same view.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.layout_no_net, the no-network view that list screens
 * include.
 */
public final class LayoutNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefresh;

  /**
   * The layout's root itself. An include with an id gives the root that id, so this is never
   * looked up.
   */
  @NonNull
  public final LinearLayout layoutMain;

  private LayoutNoNetBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh,
      @NonNull LinearLayout layoutMain) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView attaches the root when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own id cannot be
      // found that way. The cast covers it and throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout layoutMain = (LinearLayout) rootView;

      return new LayoutNoNetBinding((LinearLayout) rootView, btnRefresh, layoutMain);
    }
    // Reached only when btnRefresh is absent, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
