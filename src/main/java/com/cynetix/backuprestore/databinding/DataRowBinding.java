/*
 * Wraps the data_row layout and keeps typed handles to its text views beneath a ConstraintLayout
 * root. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * root inflated elsewhere. If the row lacks any required view, bind stops with a
 * NullPointerException naming that view, so no instance exists with a null field.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class DataRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView textIcon;

  private DataRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView des,
      @NonNull TextView name, @NonNull TextView textIcon) {
    this.rootView = rootView;
    this.des = des;
    this.name = name;
    this.textIcon = textIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the row's root rather than parent; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.data_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first absent view, checked in the
    // order des, name, text_icon.
    missingId: {
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text_icon;
      TextView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new DataRowBinding((ConstraintLayout) rootView, des, name, textIcon);
    }
    // e.g. a row without the name view yields a message ending in ":id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
