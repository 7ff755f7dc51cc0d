/*
 * Binds the activity_options layout. bind finds the FrameLayout adViewContainer, the LinearLayout
 * layADs, the ImageView logo, the header view (which it wraps in a HeaderBinding) and the
 * RecyclerView, then stores them with the RelativeLayout root. inflate runs bind on a freshly
 * inflated tree, and any missing child ends binding with a NullPointerException naming its ID.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class ActivityOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout layADs;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final HeaderBinding optionHeader;

  @NonNull
  public final RecyclerView optionRecycle;

  private ActivityOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout layADs, @NonNull ImageView logo,
      @NonNull HeaderBinding optionHeader, @NonNull RecyclerView optionRecycle) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.layADs = layADs;
    this.logo = logo;
    this.optionHeader = optionHeader;
    this.optionRecycle = optionRecycle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false. The parent only supplies layout
    // parameters, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.activity_options, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so if bind throws, the view stays inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionsBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.layADs;
      LinearLayout layADs = ViewBindings.findChildViewById(rootView, id);
      if (layADs == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.option_header;
      View optionHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionHeader == null) {
        break missingId;
      }
      // This is created as soon as the header is found, before optionRecycle is checked; if
      // optionRecycle is missing, this binding is discarded when the exception is thrown.
      HeaderBinding binding_optionHeader = HeaderBinding.bind(optionHeader);

      id = R.id.option_recycle;
      RecyclerView optionRecycle = ViewBindings.findChildViewById(rootView, id);
      if (optionRecycle == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; anything else throws
      // ClassCastException.
      return new ActivityOptionsBinding((RelativeLayout) rootView, adViewContainer, layADs, logo,
          binding_optionHeader, optionRecycle);
    }
    // id still holds the ID from the failed step. For example, it is R.id.option_recycle when only
    // the list is missing, and getResourceName converts it to its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
