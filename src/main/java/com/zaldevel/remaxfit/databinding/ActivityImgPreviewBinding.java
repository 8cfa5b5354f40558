/*
 * Gives the image preview screen typed access to its Banner and its included title bar, found once
 * when the layout is bound. Either inflate overload creates the layout and then calls bind. bind
 * either returns a complete binding through the private constructor or throws for the first view
 * it cannot find.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.activity_img_preview.
 */
public final class ActivityImgPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final LayoutTitleBinding title;

  private ActivityImgPreviewBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.banner = banner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call, so the returned view is the layout's root. It is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The banner is looked up before the title, so when both are absent the error names banner.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // If the root is not a LinearLayout, this cast throws a ClassCastException.
      return new ActivityImgPreviewBinding((LinearLayout) rootView, banner, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
