/*
 * Gives typed access to the six views of one item_msg_center entry. The inflate overloads build
 * the tree and pass its root to bind. bind finds each view by id in a fixed order and throws on
 * the first that is missing, so a returned binding never holds a null view. The root must be a
 * LinearLayout, since bind casts it to one.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.item_msg_center, one feedback thread; also included as msgReplay.
 */
public final class ItemMsgCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appCompatTextView2;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  private ItemMsgCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView appCompatTextView2, @NonNull RecyclerView rvIcon, @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull TextView tvStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.rvIcon = rvIcon;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the row is returned detached. Its root layout params come
    // only from whatever parent later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflation only borrows parent for layout params. The explicit
    // addView then attaches the row, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCenterBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.appCompatTextView2;
      TextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.rvIcon;
      // The lookup only returns the RecyclerView; its adapter and layout manager are not set here.
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemMsgCenterBinding((LinearLayout) rootView, appCompatTextView2, rvIcon, tvDate, tvDescription, tvStatus, tvType);
    }
    // getResourceName returns the package:type/entry form, so a missing tvStatus gives a message
    // ending in com.zaldevel.remaxfit:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
