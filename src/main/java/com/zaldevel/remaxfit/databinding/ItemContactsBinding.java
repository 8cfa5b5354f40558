/*
 * Binds one contact list row, R.layout.item_contacts, with a selection checkbox, name and phone
 * texts, and the row's own layout. inflate creates the row and hands it to bind. bind looks up
 * cbSelected, tvName and tvPhone, reuses the root as llItemLayout, and builds the binding, or
 * throws naming the first missing id.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.item_contacts. llItemLayout is the root itself.
 */
public final class ItemContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  /**
   * Same object as rootView, exposed publicly while rootView stays private.
   */
  @NonNull
  public final LinearLayout llItemLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemContactsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelected, @NonNull LinearLayout llItemLayout, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.llItemLayout = llItemLayout;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills this field, so id is not updated here
      // and can never be the one reported.
      LinearLayout llItemLayout = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and llItemLayout hold the same
      // LinearLayout.
      return new ItemContactsBinding((LinearLayout) rootView, cbSelected, llItemLayout, tvName, tvPhone);
    }
    // Example: if cbSelected is found but tvName is missing, id is R.id.tvName and tvPhone is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
