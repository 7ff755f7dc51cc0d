/*
 * Binds the activity_list_view layout, whose RelativeLayout root holds the FrameLayout
 * adviewcontainer, a header wrapped as HeaderBinding, the LinearLayout layADs, a RecyclerView and
 * the ImageView noRec. inflate produces the tree, and bind resolves all five children in order
 * before the private constructor stores them in final fields. Every child is required: the first
 * one absent stops binding with a NullPointerException carrying its resource name, so a view that
 * is only sometimes shown must still exist in the layout.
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

public final class ActivityListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adviewcontainer;

  @NonNull
  public final HeaderBinding headerTop;

  @NonNull
  public final LinearLayout layADs;

  @NonNull
  public final RecyclerView listViewRecycle;

  @NonNull
  public final ImageView noRec;

  private ActivityListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adviewcontainer, @NonNull HeaderBinding headerTop,
      @NonNull LinearLayout layADs, @NonNull RecyclerView listViewRecycle,
      @NonNull ImageView noRec) {
    this.rootView = rootView;
    this.adviewcontainer = adviewcontainer;
    this.headerTop = headerTop;
    this.layADs = layADs;
    this.listViewRecycle = listViewRecycle;
    this.noRec = noRec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root. The parent, if any, only lends layout
    // parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListViewBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.adviewcontainer;
      FrameLayout adviewcontainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewcontainer == null) {
        break missingId;
      }

      id = R.id.header_top;
      // The header is found as a plain View and handed to HeaderBinding.bind, so the headerTop
      // field holds a binding rather than the view.
      View headerTop = ViewBindings.findChildViewById(rootView, id);
      if (headerTop == null) {
        break missingId;
      }
      HeaderBinding binding_headerTop = HeaderBinding.bind(headerTop);

      id = R.id.layADs;
      LinearLayout layADs = ViewBindings.findChildViewById(rootView, id);
      if (layADs == null) {
        break missingId;
      }

      id = R.id.list_view_recycle;
      RecyclerView listViewRecycle = ViewBindings.findChildViewById(rootView, id);
      if (listViewRecycle == null) {
        break missingId;
      }

      id = R.id.no_rec;
      ImageView noRec = ViewBindings.findChildViewById(rootView, id);
      if (noRec == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed; the cast needs rootView to be a
      // RelativeLayout.
      return new ActivityListViewBinding((RelativeLayout) rootView, adviewcontainer,
          binding_headerTop, layADs, listViewRecycle, noRec);
    }
    // id holds the last ID tried. For example, it is R.id.no_rec when only noRec is absent, so the
    // message names exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
