/*
 * Binds the activity_contact_list layout. inflate creates the view tree, and bind finds the
 * RecyclerView and the header view by ID, wraps the header in a nested HeaderBinding and builds
 * the holder with a ConstraintLayout root. Lookup stops at the first missing ID and throws a
 * NullPointerException naming it.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class ActivityContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactRecycle;

  @NonNull
  public final HeaderBinding header;

  private ActivityContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactRecycle, @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.contactRecycle = contactRecycle;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only provides layout parameters here; the root is added to it
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactListBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contact_recycle;
      RecyclerView contactRecycle = ViewBindings.findChildViewById(rootView, id);
      if (contactRecycle == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is looked up as a plain View because it is stored through HeaderBinding rather
      // than directly.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // The cast requires rootView to be a ConstraintLayout, the type this layout's root is bound
      // as.
      return new ActivityContactListBinding((ConstraintLayout) rootView, contactRecycle,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
