/*
 * Holds typed references to the views of the list_row layout so a row can be filled without
 * repeated lookups. Both inflate overloads create the layout and hand it to bind, which looks up
 * each child by ID and throws on the first one missing. bind can also be called directly on a view
 * that has already been inflated. The root ConstraintLayout is returned by getRoot and is also
 * exposed as mainContactView.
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

public final class ListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgContactSideBox;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ConstraintLayout mainContactView;

  private ListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgContactSideBox, @NonNull TextView itemDate, @NonNull TextView itemDes,
      @NonNull ImageView itemIcon, @NonNull TextView itemName,
      @NonNull ConstraintLayout mainContactView) {
    this.rootView = rootView;
    this.imgContactSideBox = imgContactSideBox;
    this.itemDate = itemDate;
    this.itemDes = itemDes;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.mainContactView = mainContactView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so bind receives the row itself
    // rather than the parent. Attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names the view that
    // was not found. Checks run in order and only the first missing view is reported.
    missingId: {
      id = R.id.imgContactSideBox;
      ImageView imgContactSideBox = ViewBindings.findChildViewById(rootView, id);
      if (imgContactSideBox == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_des;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // mainContactView is the root view itself rather than a child lookup, so it is the same
      // object getRoot returns. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout mainContactView = (ConstraintLayout) rootView;

      return new ListRowBinding((ConstraintLayout) rootView, imgContactSideBox, itemDate, itemDes,
          itemIcon, itemName, mainContactView);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
