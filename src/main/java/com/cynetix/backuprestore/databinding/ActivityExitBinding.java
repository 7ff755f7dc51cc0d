/*
 * Binds the activity_exit layout, a RelativeLayout holding fourteen required children: eleven
 * ImageViews (five of them numbered imgRateStart1 to imgRateStart5), two TextViews and the
 * ConstraintLayout lay. inflate creates the tree, and bind resolves each child in a fixed order
 * before calling the private constructor, so a holder exists only when every view was found. All
 * fields are final and assigned once, and binding the same root again gives a new holder over the
 * same views.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class ActivityExitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView imgTapToExit;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tvExGiveUs;

  @NonNull
  public final TextView tvExRateUse;

  /**
   * Arguments follow the order in which bind looks the views up. Adding a view to the layout means
   * adding a field, a parameter here and a lookup step in bind, each in matching position.
   */
  private ActivityExitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRateBox,
      @NonNull ImageView imgRateLater, @NonNull ImageView imgRateLogo,
      @NonNull ImageView imgRateStart1, @NonNull ImageView imgRateStart2,
      @NonNull ImageView imgRateStart3, @NonNull ImageView imgRateStart4,
      @NonNull ImageView imgRateStart5, @NonNull ImageView imgRateSumbit,
      @NonNull ImageView imgTapToExit, @NonNull ConstraintLayout lay, @NonNull ImageView logo,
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
    this.imgTapToExit = imgTapToExit;
    this.lay = lay;
    this.logo = logo;
    this.tvExGiveUs = tvExGiveUs;
    this.tvExRateUse = tvExRateUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs. A
    // non-null parent still supplies layout parameters, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a failed bind leaves the inflated view already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run top to bottom. If, say, imgRateStart3 and logo are both absent, id still holds
      // imgRateStart3's ID when the block is left, so only that one is reported.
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

      // The five star views are looked up one by one and each is required, so a layout with fewer
      // stars cannot bind.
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

      id = R.id.imgTapToExit;
      ImageView imgTapToExit = ViewBindings.findChildViewById(rootView, id);
      if (imgTapToExit == null) {
        break missingId;
      }

      // Unlike its neighbours, this lookup expects a ConstraintLayout. A view with this ID of
      // another type throws ClassCastException at this assignment instead of producing the
      // missing-view message.
      id = R.id.lay;
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      // The cast requires rootView to be a RelativeLayout; the views passed here are the ones
      // found in the inflated tree.
      return new ActivityExitBinding((RelativeLayout) rootView, imgRateBox, imgRateLater,
          imgRateLogo, imgRateStart1, imgRateStart2, imgRateStart3, imgRateStart4, imgRateStart5,
          imgRateSumbit, imgTapToExit, lay, logo, tvExGiveUs, tvExRateUse);
    }
    // getResourceName gives the full package:type/entry form of the ID, and that text is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
