/*
 * Inflates or binds the add-contact layout and finds its confirm button, contacts list,
 * no-contacts text and included title bar once, keeping them as typed final fields. Both inflate
 * overloads end in bind, the only caller of the private constructor. So bind either returns a
 * binding with every field set or throws, naming the first view it could not find.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.activity_add_contact.
 */
public final class ActivityAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvNoContacts;

  private ActivityAddContactBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm, @NonNull RecyclerView rvContacts, @NonNull LayoutTitleBinding title, @NonNull TextView tvNoContacts) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.rvContacts = rvContacts;
    this.title = title;
    this.tvNoContacts = tvNoContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, and attaching is then done by
    // hand. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break carries the missing view's id to the message below.
    // For example, if rvContacts is absent, the message names rvContacts even though btConfirm was
    // found.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvNoContacts;
      TextView tvNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContacts == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityAddContactBinding((LinearLayout) rootView, btConfirm, rvContacts, binding_title, tvNoContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
