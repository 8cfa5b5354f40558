/*
 * Gives typed field access to the views of the fragment_mine layout, whose root is a
 * NestedScrollView. inflate builds the tree and hands its root to bind. bind resolves each id in a
 * fixed order and either builds an instance holding all of the views or throws, naming the first
 * id it could not find. Fields are final and set only through the private constructor that bind
 * calls.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * bind casts the view it receives to NestedScrollView, so the layout's top element must be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btLogin;

  /**
   * Typed as the library's CircleImageView. The layout must declare a compatible class at this id,
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final CircleImageView ivUserMedal;

  @NonNull
  public final RelativeLayout layoutAvatarEdit;

  @NonNull
  public final ConstraintLayout layoutMedal;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final RecyclerView rcvMine;

  @NonNull
  public final View topTitle;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvUserMedal;

  @NonNull
  public final AppCompatTextView tvUserMedalCount;

  @NonNull
  public final AppCompatTextView tvUserName;

  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btLogin,
      @NonNull CircleImageView ivUserAvatar, @NonNull CircleImageView ivUserMedal,
      @NonNull RelativeLayout layoutAvatarEdit, @NonNull ConstraintLayout layoutMedal,
      @NonNull ConstraintLayout layoutUser, @NonNull RecyclerView rcvMine, @NonNull View topTitle,
      @NonNull AppCompatTextView tvUserId, @NonNull AppCompatTextView tvUserMedal,
      @NonNull AppCompatTextView tvUserMedalCount, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserMedal = ivUserMedal;
    this.layoutAvatarEdit = layoutAvatarEdit;
    this.layoutMedal = layoutMedal;
    this.layoutUser = layoutUser;
    this.rcvMine = rcvMine;
    this.topTitle = topTitle;
    this.tvUserId = tvUserId;
    this.tvUserMedal = tvUserMedal;
    this.tvUserMedalCount = tvUserMedalCount;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout's own NestedScrollView, which
    // is what bind casts to. When attachToParent is true, the view is attached separately below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The return inside this block exits bind on success. A break leaves id holding the failed
    // lookup's value, so the throw below reports the right view.
    missingId: {
      id = R.id.btLogin;
      AppCompatButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserMedal;
      CircleImageView ivUserMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMedal == null) {
        break missingId;
      }

      id = R.id.layoutAvatarEdit;
      RelativeLayout layoutAvatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarEdit == null) {
        break missingId;
      }

      id = R.id.layoutMedal;
      ConstraintLayout layoutMedal = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedal == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      // The resource id is rcv_mine while the field is rcvMine, so renaming the id in the layout
      // means updating this reference as well.
      id = R.id.rcv_mine;
      RecyclerView rcvMine = ViewBindings.findChildViewById(rootView, id);
      if (rcvMine == null) {
        break missingId;
      }

      id = R.id.topTitle;
      View topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserMedal;
      AppCompatTextView tvUserMedal = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMedal == null) {
        break missingId;
      }

      id = R.id.tvUserMedalCount;
      AppCompatTextView tvUserMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMedalCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new FragmentMineBinding((NestedScrollView) rootView, btLogin, ivUserAvatar,
          ivUserMedal, layoutAvatarEdit, layoutMedal, layoutUser, rcvMine, topTitle, tvUserId,
          tvUserMedal, tvUserMedalCount, tvUserName);
    }
    // Example: if tvUserMedalCount is missing, the message ends in :id/tvUserMedalCount and
    // tvUserName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
