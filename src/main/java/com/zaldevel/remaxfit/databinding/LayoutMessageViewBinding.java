package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views of R.layout.layout_message_view, a merge layout inflated into a MessageView, which is then the root.
 */
public final class LayoutMessageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout bannerLayout;

  private LayoutMessageViewBinding(@NonNull View rootView, @NonNull Banner banner, @NonNull FrameLayout bannerLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated into parent, which becomes the root of the binding.
   */
  @NonNull
  public static LayoutMessageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_message_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMessageViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      return new LayoutMessageViewBinding((View) rootView, banner, bannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
