/*
 * Binds activity_msg_feedback: a finish button, a description EditText, a screenshots
 * RecyclerView, a CheckBox, two count TextViews, and the msgReplay and title includes. inflate
 * builds the tree and bind resolves eight ids in turn, wrapping the two includes in their own
 * binding classes. A missing id stops the lookups and raises a NullPointerException carrying its
 * resource name. Callers then read the public final fields directly.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.activity_msg_feedback.
 */
public final class ActivityMsgFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.btn_finish, the one id in this class whose spelling differs from its field
   * name.
   */
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etFeedbackContentDesc;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final ItemMsgCenterBinding msgReplay;

  @NonNull
  public final RecyclerView rcvFeedbackScreenshots;

  /**
   * The included layout, reached through its own binding.
   */
  @NonNull
  public final LayoutTitleBinding title;

  /**
   * Typed as a CheckBox despite its tv prefix, so its state is read with isChecked rather than as
   * text.
   */
  @NonNull
  public final CheckBox tvFeedbackLog;

  @NonNull
  public final TextView tvFeedbackPicNum;

  @NonNull
  public final TextView tvFeedbackSubmitContentNum;

  private ActivityMsgFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish, @NonNull EditText etFeedbackContentDesc, @NonNull ItemMsgCenterBinding msgReplay, @NonNull RecyclerView rcvFeedbackScreenshots, @NonNull LayoutTitleBinding title, @NonNull CheckBox tvFeedbackLog, @NonNull TextView tvFeedbackPicNum, @NonNull TextView tvFeedbackSubmitContentNum) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etFeedbackContentDesc = etFeedbackContentDesc;
    this.msgReplay = msgReplay;
    this.rcvFeedbackScreenshots = rcvFeedbackScreenshots;
    this.title = title;
    this.tvFeedbackLog = tvFeedbackLog;
    this.tvFeedbackPicNum = tvFeedbackPicNum;
    this.tvFeedbackSubmitContentNum = tvFeedbackSubmitContentNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id checked here is btn_finish. A layout that names this view btnFinish instead makes
      // bind throw with a name ending in id/btn_finish.
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.etFeedbackContentDesc;
      EditText etFeedbackContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContentDesc == null) {
        break missingId;
      }

      id = R.id.msgReplay;
      View msgReplay = ViewBindings.findChildViewById(rootView, id);
      if (msgReplay == null) {
        break missingId;
      }
      // Wrapped with the same ItemMsgCenterBinding class used for the msgReplay include of
      // activity_msg_details.
      ItemMsgCenterBinding binding_msgReplay = ItemMsgCenterBinding.bind(msgReplay);

      id = R.id.rcvFeedbackScreenshots;
      RecyclerView rcvFeedbackScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (rcvFeedbackScreenshots == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvFeedbackLog;
      // findChildViewById casts at this assignment, so a view under tvFeedbackLog that is not a
      // CheckBox raises ClassCastException here.
      CheckBox tvFeedbackLog = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackLog == null) {
        break missingId;
      }

      id = R.id.tvFeedbackPicNum;
      TextView tvFeedbackPicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackPicNum == null) {
        break missingId;
      }

      id = R.id.tvFeedbackSubmitContentNum;
      TextView tvFeedbackSubmitContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubmitContentNum == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order
      // above. Swapping two views of the same type, such as the two TextViews, would still compile
      // but bind them to the wrong fields.
      return new ActivityMsgFeedbackBinding((LinearLayout) rootView, btnFinish, etFeedbackContentDesc, binding_msgReplay, rcvFeedbackScreenshots, binding_title, tvFeedbackLog, tvFeedbackPicNum, tvFeedbackSubmitContentNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
