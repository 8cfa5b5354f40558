/*
 * Holds typed references to the no-network include, the CustomizeRefreshLayout, the rvMsg list and
 * the title include of activity_msg_center. Inflating produces the tree, and bind resolves the
 * four ids in order. Each include's root is handed to its own binding class. The binding is
 * constructed only once all four lookups succeed, so no public field is ever left null.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.ui.refresh.CustomizeRefreshLayout;

/**
 * Typed handles to the views in R.layout.activity_msg_center.
 */
public final class ActivityMsgCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final LayoutNoNetBinding llNoNet;

  @NonNull
  public final CustomizeRefreshLayout lyRefresh;

  @NonNull
  public final RecyclerView rvMsg;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final LayoutTitleBinding title;

  private ActivityMsgCenterBinding(@NonNull LinearLayout rootView, @NonNull LayoutNoNetBinding llNoNet, @NonNull CustomizeRefreshLayout lyRefresh, @NonNull RecyclerView rvMsg, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.llNoNet = llNoNet;
    this.lyRefresh = lyRefresh;
    this.rvMsg = rvMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llNoNet is looked up first, so when several ids are missing the error names llNoNet ahead
      // of the others.
      id = R.id.llNoNet;
      View llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }
      LayoutNoNetBinding binding_llNoNet = LayoutNoNetBinding.bind(llNoNet);

      id = R.id.lyRefresh;
      // findChildViewById is generic, so the cast to CustomizeRefreshLayout happens at this
      // assignment. It fails with ClassCastException if the view under that id has another class.
      CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.rvMsg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      return new ActivityMsgCenterBinding((LinearLayout) rootView, binding_llNoNet, lyRefresh, rvMsg, binding_title);
    }
    // id still holds the id that failed. For example, if only rvMsg is absent, the message is
    // "Missing required view with ID: " followed by a name ending in id/rvMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
