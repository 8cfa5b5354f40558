/*
 * Binds the dial type screen's views: a finish button, a no-data block, an included no-network
 * layout, a CustomizeRefreshLayout, a RecyclerView list and the included title bar. bind walks
 * them in field order, wraps the two includes in their own bindings and passes everything to the
 * private constructor. If a view is absent, the walk stops and raises a NullPointerException
 * naming it.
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
import com.zaldevel.remaxfit.ui.refresh.CustomizeRefreshLayout;

/**
 * Typed handles to the required views in R.layout.activity_dial_type.
 */
public final class ActivityDialTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final LinearLayout llCollectNoData;

  @NonNull
  public final LayoutNoNetBinding llNoNet;

  @NonNull
  public final CustomizeRefreshLayout lyRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityDialTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish, @NonNull LinearLayout llCollectNoData, @NonNull LayoutNoNetBinding llNoNet, @NonNull CustomizeRefreshLayout lyRefresh, @NonNull RecyclerView rvList, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.llCollectNoData = llCollectNoData;
    this.llNoNet = llNoNet;
    this.lyRefresh = lyRefresh;
    this.rvList = rvList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not turned into LayoutParams. The container
    // that later adds the root supplies them instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dial_type, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and is read after the block only on a break, so it names
    // the view that was absent.
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.llCollectNoData;
      LinearLayout llCollectNoData = ViewBindings.findChildViewById(rootView, id);
      if (llCollectNoData == null) {
        break missingId;
      }

      id = R.id.llNoNet;
      View llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }
      // llNoNet is an included layout, so its root View is wrapped in LayoutNoNetBinding and its
      // inner views are reachable as typed fields too.
      LayoutNoNetBinding binding_llNoNet = LayoutNoNetBinding.bind(llNoNet);

      id = R.id.lyRefresh;
      CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // Reached only when all six lookups succeed. The root must be a LinearLayout for the cast to
      // hold.
      return new ActivityDialTypeBinding((LinearLayout) rootView, btnFinish, llCollectNoData, binding_llNoNet, lyRefresh, rvList, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
