/*
 * Binds activity_msg_details: two buttons, the llAction container, the rvReply list and two
 * included layouts, msgReplay and title. inflate creates the tree, and bind checks each id under
 * the root in a fixed order. bind either returns a fully populated binding or throws for the first
 * id that is absent.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.activity_msg_details.
 */
public final class ActivityMsgDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddFeedback;

  @NonNull
  public final Button btnSolved;

  @NonNull
  public final LinearLayout llAction;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final ItemMsgCenterBinding msgReplay;

  @NonNull
  public final RecyclerView rvReply;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final LayoutTitleBinding title;

  private ActivityMsgDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFeedback, @NonNull Button btnSolved, @NonNull LinearLayout llAction, @NonNull ItemMsgCenterBinding msgReplay, @NonNull RecyclerView rvReply, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.btnAddFeedback = btnAddFeedback;
    this.btnSolved = btnSolved;
    this.llAction = llAction;
    this.msgReplay = msgReplay;
    this.rvReply = rvReply;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btnAddFeedback, btnSolved, llAction, msgReplay, rvReply, title.
      // The first one that returns null ends the block and is the one reported.
      id = R.id.btnAddFeedback;
      Button btnAddFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFeedback == null) {
        break missingId;
      }

      id = R.id.btnSolved;
      Button btnSolved = ViewBindings.findChildViewById(rootView, id);
      if (btnSolved == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.msgReplay;
      // The include is fetched as a plain View and wrapped by ItemMsgCenterBinding.bind. The
      // msgReplay field then exposes that binding, not the View.
      View msgReplay = ViewBindings.findChildViewById(rootView, id);
      if (msgReplay == null) {
        break missingId;
      }
      ItemMsgCenterBinding binding_msgReplay = ItemMsgCenterBinding.bind(msgReplay);

      id = R.id.rvReply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // Nothing is constructed until every lookup has passed, so callers never receive a binding
      // with some fields unset.
      return new ActivityMsgDetailsBinding((LinearLayout) rootView, btnAddFeedback, btnSolved, llAction, binding_msgReplay, rvReply, binding_title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
