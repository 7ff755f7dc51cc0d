/*
 * Holds typed references to the views of the custom_rate_view layout, so callers reach them
 * without repeated id lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or by calling bind on a root that was already
 * inflated. bind resolves each child view by id and throws as soon as one is absent, so a
 * constructed instance never holds a null view. All fields are final and are set once in the
 * private constructor.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class CustomRateViewBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot; bind casts the root to ConstraintLayout, so a
   * layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgRateBox;

  @NonNull
  public final ImageView imgRateLater;

  @NonNull
  public final ImageView imgRateLogo;

  @NonNull
  public final ImageView imgRateStart1;

  @NonNull
  public final ImageView imgRateStart2;

  @NonNull
  public final ImageView imgRateStart3;

  @NonNull
  public final ImageView imgRateStart4;

  @NonNull
  public final ImageView imgRateStart5;

  @NonNull
  public final ImageView imgRateSumbit;

  @NonNull
  public final TextView tvExGiveUs;

  @NonNull
  public final TextView tvExRateUse;

  private CustomRateViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgRateBox,
      @NonNull ImageView imgRateLater, @NonNull ImageView imgRateLogo,
      @NonNull ImageView imgRateStart1, @NonNull ImageView imgRateStart2,
      @NonNull ImageView imgRateStart3, @NonNull ImageView imgRateStart4,
      @NonNull ImageView imgRateStart5, @NonNull ImageView imgRateSumbit,
      @NonNull TextView tvExGiveUs, @NonNull TextView tvExRateUse) {
    this.rootView = rootView;
    this.imgRateBox = imgRateBox;
    this.imgRateLater = imgRateLater;
    this.imgRateLogo = imgRateLogo;
    this.imgRateStart1 = imgRateStart1;
    this.imgRateStart2 = imgRateStart2;
    this.imgRateStart3 = imgRateStart3;
    this.imgRateStart4 = imgRateStart4;
    this.imgRateStart5 = imgRateStart5;
    this.imgRateSumbit = imgRateSumbit;
    this.tvExGiveUs = tvExGiveUs;
    this.tvExRateUse = tvExRateUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no LayoutParams from a parent; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static CustomRateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.custom_rate_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order from imgRateBox to tvExRateUse; if several views are absent, only
   * the first in this order is reported.
   */
  @NonNull
  public static CustomRateViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out, id still
    // holds the missing view's id.
    missingId: {
      id = R.id.imgRateBox;
      ImageView imgRateBox = ViewBindings.findChildViewById(rootView, id);
      if (imgRateBox == null) {
        break missingId;
      }

      id = R.id.imgRateLater;
      ImageView imgRateLater = ViewBindings.findChildViewById(rootView, id);
      if (imgRateLater == null) {
        break missingId;
      }

      id = R.id.imgRateLogo;
      ImageView imgRateLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgRateLogo == null) {
        break missingId;
      }

      id = R.id.imgRateStart1;
      ImageView imgRateStart1 = ViewBindings.findChildViewById(rootView, id);
      if (imgRateStart1 == null) {
        break missingId;
      }

      id = R.id.imgRateStart2;
      ImageView imgRateStart2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRateStart2 == null) {
        break missingId;
      }

      id = R.id.imgRateStart3;
      ImageView imgRateStart3 = ViewBindings.findChildViewById(rootView, id);
      if (imgRateStart3 == null) {
        break missingId;
      }

      id = R.id.imgRateStart4;
      ImageView imgRateStart4 = ViewBindings.findChildViewById(rootView, id);
      if (imgRateStart4 == null) {
        break missingId;
      }

      id = R.id.imgRateStart5;
      ImageView imgRateStart5 = ViewBindings.findChildViewById(rootView, id);
      if (imgRateStart5 == null) {
        break missingId;
      }

      id = R.id.imgRateSumbit;
      ImageView imgRateSumbit = ViewBindings.findChildViewById(rootView, id);
      if (imgRateSumbit == null) {
        break missingId;
      }

      id = R.id.tvExGiveUs;
      TextView tvExGiveUs = ViewBindings.findChildViewById(rootView, id);
      if (tvExGiveUs == null) {
        break missingId;
      }

      id = R.id.tvExRateUse;
      TextView tvExRateUse = ViewBindings.findChildViewById(rootView, id);
      if (tvExRateUse == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new CustomRateViewBinding((ConstraintLayout) rootView, imgRateBox, imgRateLater,
          imgRateLogo, imgRateStart1, imgRateStart2, imgRateStart3, imgRateStart4, imgRateStart5,
          imgRateSumbit, tvExGiveUs, tvExRateUse);
    }
    // getResourceName gives the full name, e.g. a missing tvExGiveUs produces the message "Missing
    // required view with ID: com.cynetix.backuprestore:id/tvExGiveUs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
