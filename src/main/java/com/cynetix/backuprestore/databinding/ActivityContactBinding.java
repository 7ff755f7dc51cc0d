/*
 * Binds the activity_contact layout to typed references. inflate builds the view tree and passes
 * it to bind, which finds the three MaterialButton children by ID and only then calls the private
 * constructor. A missing child stops binding with a NullPointerException naming that ID, so
 * dropping or renaming an ID in the layout fails at bind time.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backupContact;

  @NonNull
  public final MaterialButton listView;

  @NonNull
  public final MaterialButton restore;

  private ActivityContactBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton backupContact, @NonNull MaterialButton listView,
      @NonNull MaterialButton restore) {
    this.rootView = rootView;
    this.backupContact = backupContact;
    this.listView = listView;
    this.restore = restore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, while a
    // non-null parent still supplies layout parameters. Attaching happens separately, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backup_contact;
      MaterialButton backupContact = ViewBindings.findChildViewById(rootView, id);
      if (backupContact == null) {
        break missingId;
      }

      id = R.id.listView;
      MaterialButton listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.restore;
      MaterialButton restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed; the cast needs rootView to be this
      // layout's RelativeLayout root, or it throws ClassCastException.
      return new ActivityContactBinding((RelativeLayout) rootView, backupContact, listView,
          restore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
