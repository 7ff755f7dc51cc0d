/*
 * Binds the fragment_archive layout to a RecyclerView field and an ImageView field under a
 * ConstraintLayout root. inflate produces the root and delegates to bind. bind looks up both
 * children by id and builds the binding only if both are found; otherwise it throws a
 * NullPointerException with the resource name of the first missing one.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class FragmentArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView archiveRecycle;

  @NonNull
  public final ImageView nodata;

  private FragmentArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView archiveRecycle, @NonNull ImageView nodata) {
    this.rootView = rootView;
    this.archiveRecycle = archiveRecycle;
    this.nodata = nodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The RecyclerView is checked before nodata, so if both are absent the message names
    // archive_recycle.
    missingId: {
      id = R.id.archive_recycle;
      RecyclerView archiveRecycle = ViewBindings.findChildViewById(rootView, id);
      if (archiveRecycle == null) {
        break missingId;
      }

      id = R.id.nodata;
      ImageView nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both
      // lookups succeeded.
      return new FragmentArchiveBinding((ConstraintLayout) rootView, archiveRecycle, nodata);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. a layout lacking nodata produces a message ending in ":id/nodata".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
