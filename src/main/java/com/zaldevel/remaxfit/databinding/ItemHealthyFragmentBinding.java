/*
 * Binds one health card, R.layout.item_healthy_fragment: three texts, an image, a statistics
 * LinearLayout and the card's root. The inflate overloads build the card and delegate to bind.
 * bind runs five id lookups in a set order and fills itemLy from the root between the second and
 * third. Everything then goes to the private constructor, and any missing child aborts with a
 * NullPointerException naming it.
 */
package com.zaldevel.remaxfit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.remaxfit.R;

/**
 * Typed handles to the views in R.layout.item_healthy_fragment, one health card.
 */
public final class ItemHealthyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView healthyItemBottom;

  @NonNull
  public final TextView healthyItemCenter;

  /**
   * The layout's root itself, so it is never looked up.
   */
  @NonNull
  public final LinearLayout itemLy;

  @NonNull
  public final ImageView ivivHealthyItemTop;

  /**
   * Looked up by id, so its absence aborts bind, unlike itemLy.
   */
  @NonNull
  public final LinearLayout llStatistics;

  @NonNull
  public final TextView tvHealthyItemTop;

  /**
   * Private; bind is its only caller and supplies the root twice, once as rootView and once as
   * itemLy.
   */
  private ItemHealthyFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView healthyItemBottom, @NonNull TextView healthyItemCenter, @NonNull LinearLayout itemLy, @NonNull ImageView ivivHealthyItemTop, @NonNull LinearLayout llStatistics, @NonNull TextView tvHealthyItemTop) {
    this.rootView = rootView;
    this.healthyItemBottom = healthyItemBottom;
    this.healthyItemCenter = healthyItemCenter;
    this.itemLy = itemLy;
    this.ivivHealthyItemTop = ivivHealthyItemTop;
    this.llStatistics = llStatistics;
    this.tvHealthyItemTop = tvHealthyItemTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens by the addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_healthy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthyFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.healthyItemBottom;
      TextView healthyItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemBottom == null) {
        break missingId;
      }

      id = R.id.healthyItemCenter;
      TextView healthyItemCenter = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemCenter == null) {
        break missingId;
      }

      // id stays at R.id.healthyItemCenter across this step, which does no harm because this step
      // cannot break out.
      LinearLayout itemLy = (LinearLayout) rootView;

      id = R.id.ivivHealthyItemTop;
      ImageView ivivHealthyItemTop = ViewBindings.findChildViewById(rootView, id);
      if (ivivHealthyItemTop == null) {
        break missingId;
      }

      id = R.id.llStatistics;
      LinearLayout llStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.tvHealthyItemTop;
      TextView tvHealthyItemTop = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthyItemTop == null) {
        break missingId;
      }

      // The cast here cannot fail, since the same cast already succeeded for itemLy.
      return new ItemHealthyFragmentBinding((LinearLayout) rootView, healthyItemBottom, healthyItemCenter, itemLy, ivivHealthyItemTop, llStatistics, tvHealthyItemTop);
    }
    // Example: with the first two texts present and ivivHealthyItemTop missing, id is
    // R.id.ivivHealthyItemTop here, and llStatistics and tvHealthyItemTop are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
