/*
 * Binds one preview cell, R.layout.item_dial_center_preview, holding an image and a name text
 * inside a LinearLayout root. bind finds ivItem, takes the root itself as lyItem, then finds
 * tvItemName. It either returns the binding or throws naming the first id not found.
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
 * Typed handles to the required views in R.layout.item_dial_center_preview. lyItem is the root itself.
 */
public final class ItemDialCenterPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  /**
   * Refers to the same LinearLayout as rootView and getRoot, so changes through either reference
   * affect the one view.
   */
  @NonNull
  public final LinearLayout lyItem;

  @NonNull
  public final TextView tvItemName;

  private ItemDialCenterPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem, @NonNull LinearLayout lyItem, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.lyItem = lyItem;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialCenterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialCenterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dial_center_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialCenterPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Taken from the root by cast, not searched, so this step adds no failure case of its own
      // besides ClassCastException when the root is not a LinearLayout.
      LinearLayout lyItem = (LinearLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new ItemDialCenterPreviewBinding((LinearLayout) rootView, ivItem, lyItem, tvItemName);
    }
    // If ivItem is missing, the break at its check leaves id as R.id.ivItem and tvItemName is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
