/*
 * Gives typed access to the eleven required views of activity_sos_contacts: two add buttons, a
 * custom MySwitchCompat, a RecyclerView, an llNoData container, count and explanation texts, and
 * the included title bar. inflate turns the layout into a view tree, and bind resolves every id
 * beneath the root. The binding is constructed only when all eleven are present. A missing id
 * stops the lookups and becomes the message of a NullPointerException.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;
import com.zaldevel.remaxfit.view.MySwitchCompat;

/**
 * Typed handles to the required views in R.layout.activity_sos_contacts.
 */
public final class ActivitySosContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * btnAdd2 has its own id and field, separate from btnAdd, so the two buttons are found and
   * handled independently.
   */
  @NonNull
  public final Button btnAdd2;

  @NonNull
  public final ConstraintLayout clBtn2;

  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recycler;

  /**
   * findChildViewById casts to MySwitchCompat at assignment, so the view under R.id.scSwitch must
   * be that class or a subclass of it.
   */
  @NonNull
  public final MySwitchCompat scSwitch;

  /**
   * Holds the binding of the included title layout, not its root View.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvContactsNum;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvNumTitle;

  private ActivitySosContactsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd, @NonNull Button btnAdd2, @NonNull ConstraintLayout clBtn2, @NonNull ImageView ivExplain, @NonNull LinearLayout llNoData, @NonNull RecyclerView recycler, @NonNull MySwitchCompat scSwitch, @NonNull LayoutTitleBinding title, @NonNull TextView tvContactsNum, @NonNull TextView tvExplain, @NonNull TextView tvNumTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnAdd2 = btnAdd2;
    this.clBtn2 = clBtn2;
    this.ivExplain = ivExplain;
    this.llNoData = llNoData;
    this.recycler = recycler;
    this.scSwitch = scSwitch;
    this.title = title;
    this.tvContactsNum = tvContactsNum;
    this.tvExplain = tvExplain;
    this.tvNumTitle = tvNumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent supplies the root's layout params. With
    // attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_sos_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAdd2;
      Button btnAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd2 == null) {
        break missingId;
      }

      id = R.id.clBtn2;
      ConstraintLayout clBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (clBtn2 == null) {
        break missingId;
      }

      id = R.id.ivExplain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scSwitch;
      MySwitchCompat scSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      // title is the eighth of the eleven lookups. Its root View is wrapped by
      // LayoutTitleBinding.bind before the lookups continue with tvContactsNum.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvContactsNum;
      TextView tvContactsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsNum == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvNumTitle;
      TextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTitle == null) {
        break missingId;
      }

      // The constructor takes the views in the order they were looked up, with binding_title in
      // place of the raw title View.
      return new ActivitySosContactsBinding((LinearLayout) rootView, btnAdd, btnAdd2, clBtn2, ivExplain, llNoData, recycler, scSwitch, binding_title, tvContactsNum, tvExplain, tvNumTitle);
    }
    // For example, a layout lacking only tvNumTitle passes the first ten checks and fails here
    // with a name of the form package:id/tvNumTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
