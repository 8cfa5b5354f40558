/*
 * Binds one part entry, R.layout.item_medal_part, with an image and a text inside a LinearLayout
 * root. inflate builds the entry and hands its root to bind. bind finds imageView then tvItem and
 * builds the binding, or throws a NullPointerException naming the first id not found.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.item_medal_part.
 */
public final class ItemMedalPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView tvItem;

  private ItemMedalPartBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView
      imageView, @NonNull AppCompatTextView tvItem) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static ItemMedalPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate; the step below adds the root only when asked, and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.item_medal_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalPartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvItem;
      AppCompatTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemMedalPartBinding((LinearLayout) rootView, imageView, tvItem);
    }
    // If imageView is missing, tvItem is never looked up and only the name of R.id.imageView
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
