/*
 * Gives typed access to the views of the item_mine row, so callers need no findViewById calls of
 * their own. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * four child views by id and throws if any is absent. The root is stored twice, as rootView and as
 * cslItemUserInfoParent, so both fields refer to one ConstraintLayout.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.item_mine. The root is the row itself, cslItemUserInfoParent.
 */
public final class ItemMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslItemUserInfoParent;

  @NonNull
  public final View icMsgTip;

  @NonNull
  public final AppCompatImageView ivItemLeft;

  @NonNull
  public final AppCompatTextView tvItemLeft;

  @NonNull
  public final AppCompatTextView tvItemRight;

  private ItemMineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout
      cslItemUserInfoParent, @NonNull View icMsgTip, @NonNull AppCompatImageView ivItemLeft,
      @NonNull AppCompatTextView tvItemLeft, @NonNull AppCompatTextView tvItemRight) {
    this.rootView = rootView;
    this.cslItemUserInfoParent = cslItemUserInfoParent;
    this.icMsgTip = icMsgTip;
    this.ivItemLeft = ivItemLeft;
    this.tvItemLeft = tvItemLeft;
    this.tvItemRight = tvItemRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params, so layout_ attributes on the root
    // take effect only once a parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params typed for parent.
    // The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id still names the view that was not
    // found. If several are absent, the first in this order is reported.
    missingId: {
      id = R.id.icMsgTip;
      View icMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (icMsgTip == null) {
        break missingId;
      }

      id = R.id.ivItemLeft;
      AppCompatImageView ivItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivItemLeft == null) {
        break missingId;
      }

      id = R.id.tvItemLeft;
      AppCompatTextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLeft == null) {
        break missingId;
      }

      id = R.id.tvItemRight;
      AppCompatTextView tvItemRight = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRight == null) {
        break missingId;
      }

      // The casts run only after every child is found; a root that is not a ConstraintLayout ends
      // in a ClassCastException.
      return new ItemMineBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, icMsgTip,
          ivItemLeft, tvItemLeft, tvItemRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
