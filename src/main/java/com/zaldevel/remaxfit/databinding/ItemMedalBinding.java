/*
 * Binds one medal group, R.layout.item_medal, made of a title text, an icon and a RecyclerView.
 * inflate builds the group and delegates to bind. bind finds ivRightIcon, rvPart and tvTitle in
 * that order and constructs the binding, or throws naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.item_medal.
 */
public final class ItemMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  /**
   * Only the RecyclerView itself is bound; this binding holds no references to any rows it shows.
   */
  @NonNull
  public final RecyclerView rvPart;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMedalBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivRightIcon,
      @NonNull RecyclerView rvPart, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.rvPart = rvPart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it; inflation
   * itself never attaches.
   */
  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRightIcon;
      AppCompatImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.rvPart;
      // The lookup is typed by the assignment, so a view with this id that is not a RecyclerView
      // throws ClassCastException rather than breaking out.
      RecyclerView rvPart = ViewBindings.findChildViewById(rootView, id);
      if (rvPart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMedalBinding((LinearLayout) rootView, ivRightIcon, rvPart, tvTitle);
    }
    // If ivRightIcon is found but rvPart is not, id is R.id.rvPart and tvTitle is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
