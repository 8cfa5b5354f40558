/*
 * Holds typed handles to the blood oxygen setting screen's views: the save button, the switch, the
 * start and end time rows with their texts, and the included title bar. inflate builds the layout
 * and hands it to bind. bind checks the seven views in field order and is the only route to the
 * private constructor, so no instance exists with a view left unset.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.view.MySwitchCompat;

/**
 * Typed handles to the required views in R.layout.activity_blood_oxygen_setting.
 */
public final class ActivityBloodOxygenSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final MySwitchCompat switchBo;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private ActivityBloodOxygenSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btSave, @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime, @NonNull MySwitchCompat switchBo, @NonNull LayoutTitleBinding title, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.switchBo = switchBo;
    this.title = title;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are made for that container. Attaching is
    // left to the addView below, so the binding's root is the layout's root, not parent.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the id that failed. A layout lacking
    // both tvEndTime and tvStartTime reports only tvEndTime, since it comes first in the order.
    missingId: {
      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llStartTime;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.switchBo;
      MySwitchCompat switchBo = ViewBindings.findChildViewById(rootView, id);
      if (switchBo == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // title is an include, so its root is wrapped by LayoutTitleBinding.bind and exposed as that
      // binding rather than as a plain View.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ActivityBloodOxygenSettingBinding((LinearLayout) rootView, btSave, llEndTime, llStartTime, switchBo, binding_title, tvEndTime, tvStartTime);
    }
    // Turns the numeric id into a readable name such as com.zaldevel.remaxfit:id/switchBo for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
