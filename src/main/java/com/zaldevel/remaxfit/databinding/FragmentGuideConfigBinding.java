/*
 * Binds the guide configuration screen, R.layout.fragment_guide_config, to typed fields: a Button,
 * a device ImageView and name text, four LinearLayout rows, a ProgressBar and four status texts.
 * The inflate overloads build the tree and delegate to bind. bind resolves the twelve children one
 * by one in statement order and passes them, with the cast root, to the private constructor. A
 * returned binding therefore has every field set.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the required views in R.layout.fragment_guide_config.
 */
public final class FragmentGuideConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOK;

  @NonNull
  public final ImageView ivDevice;

  /**
   * layoutLanguage, layoutMessage, layoutTime and layoutWeather get their type from the assignment
   * in bind, so a view with one of these ids but another class fails there with ClassCastException
   * instead of breaking out.
   */
  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutWeather;

  @NonNull
  public final ProgressBar progressLanguage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLanguageStatus;

  @NonNull
  public final TextView tvMessageStatus;

  @NonNull
  public final TextView tvTimeStatus;

  @NonNull
  public final TextView tvWeatherStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentGuideConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btOK, @NonNull ImageView ivDevice, @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutWeather, @NonNull ProgressBar progressLanguage, @NonNull TextView tvDeviceName, @NonNull TextView tvLanguageStatus, @NonNull TextView tvMessageStatus, @NonNull TextView tvTimeStatus, @NonNull TextView tvWeatherStatus) {
    this.rootView = rootView;
    this.btOK = btOK;
    this.ivDevice = ivDevice;
    this.layoutLanguage = layoutLanguage;
    this.layoutMessage = layoutMessage;
    this.layoutTime = layoutTime;
    this.layoutWeather = layoutWeather;
    this.progressLanguage = progressLanguage;
    this.tvDeviceName = tvDeviceName;
    this.tvLanguageStatus = tvLanguageStatus;
    this.tvMessageStatus = tvMessageStatus;
    this.tvTimeStatus = tvTimeStatus;
    this.tvWeatherStatus = tvWeatherStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape the root's layout params; the
    // addView below attaches only on request, and a null parent with attachToParent true would
    // throw there.
    View root = inflater.inflate(R.layout.fragment_guide_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideConfigBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out with id left at the failing lookup, while
    // success returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.btOK;
      Button btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.layoutLanguage;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutWeather;
      LinearLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }

      id = R.id.progressLanguage;
      ProgressBar progressLanguage = ViewBindings.findChildViewById(rootView, id);
      if (progressLanguage == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLanguageStatus;
      TextView tvLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageStatus == null) {
        break missingId;
      }

      id = R.id.tvMessageStatus;
      TextView tvMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeStatus;
      TextView tvTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStatus == null) {
        break missingId;
      }

      id = R.id.tvWeatherStatus;
      TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here after all twelve lookups succeed.
      return new FragmentGuideConfigBinding((LinearLayout) rootView, btOK, ivDevice, layoutLanguage, layoutMessage, layoutTime, layoutWeather, progressLanguage, tvDeviceName, tvLanguageStatus, tvMessageStatus, tvTimeStatus, tvWeatherStatus);
    }
    // Example: with btOK and ivDevice present but layoutLanguage absent, id is R.id.layoutLanguage
    // here, the message names that id alone, and the nine later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
