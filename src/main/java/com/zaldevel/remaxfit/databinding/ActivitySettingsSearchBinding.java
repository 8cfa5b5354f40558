/*
 * Holds typed references to the six required views of activity_settings_search: the etSearch
 * input, the layoutTitle row, the rvSettingsSearch list and three TextViews. inflate creates the
 * view tree and passes its root to bind, which resolves each id in turn and throws on the first
 * one that is absent. No view here is an included layout, so every field is a direct widget
 * reference rather than a nested binding.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Typed handles to the required views in R.layout.activity_settings_search.
 */
public final class ActivitySettingsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * A plain LinearLayout looked up by id, not a LayoutTitleBinding, so its children are not
   * exposed by this binding.
   */
  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView rvSettingsSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGotoFeedback;

  /**
   * Like every field, this view must exist in the layout. A view that is merely hidden through
   * visibility is still found by id.
   */
  @NonNull
  public final TextView tvSearchNoData;

  private ActivitySettingsSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull LinearLayout layoutTitle, @NonNull RecyclerView rvSettingsSearch, @NonNull TextView tvCancel, @NonNull TextView tvGotoFeedback, @NonNull TextView tvSearchNoData) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutTitle = layoutTitle;
    this.rvSettingsSearch = rvSettingsSearch;
    this.tvCancel = tvCancel;
    this.tvGotoFeedback = tvGotoFeedback;
    this.tvSearchNoData = tvSearchNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // etSearch is checked first. For example, if etSearch and tvCancel are both absent, only
      // etSearch appears in the exception.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvSettingsSearch;
      RecyclerView rvSettingsSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingsSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvGotoFeedback;
      TextView tvGotoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoFeedback == null) {
        break missingId;
      }

      id = R.id.tvSearchNoData;
      TextView tvSearchNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNoData == null) {
        break missingId;
      }

      // Returning from inside the labeled block skips the throw below.
      return new ActivitySettingsSearchBinding((LinearLayout) rootView, etSearch, layoutTitle, rvSettingsSearch, tvCancel, tvGotoFeedback, tvSearchNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled, so a missing view surfaces here at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
