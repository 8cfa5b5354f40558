/*
 * Gives typed access to the four views of one item_msg_details entry: a RecyclerView and three
 * TextViews. bind looks each one up by id beneath the root and throws on the first that is absent.
 * The inflate overloads only build the tree before handing its root to bind.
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
 * Typed handles to the views in R.layout.item_msg_details, one entry of a feedback thread.
 */
public final class ItemMsgDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTime;

  private ItemMsgDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvIcon, @NonNull TextView tvContent, @NonNull TextView tvFrom, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rvIcon = rvIcon;
    this.tvContent = tvContent;
    this.tvFrom = tvFrom;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params for parent without
    // adding it. The addView that follows does the adding, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_msg_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rvIcon, tvContent, tvFrom, tvTime. id is set before each one, so a
    // break leaves it on the missing view for the message below.
    missingId: {
      id = R.id.rvIcon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root of another type fails here
      // with ClassCastException.
      return new ItemMsgDetailsBinding((LinearLayout) rootView, rvIcon, tvContent, tvFrom, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
