/*
 * Wraps the restore_row layout, whose one required child is the text view for a restore file name.
 * inflate builds the layout and delegates to bind. bind either finds that view by ID or throws
 * NullPointerException carrying its resource name.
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

public final class RestoreRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView restoreFileName;

  private RestoreRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView restoreFileName) {
    this.rootView = rootView;
    this.restoreFileName = restoreFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the row itself. addView then attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.restore_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restore_file_name;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // ID. A null result sends control past the return to the throw below.
      TextView restoreFileName = ViewBindings.findChildViewById(rootView, id);
      if (restoreFileName == null) {
        break missingId;
      }

      return new RestoreRowBinding((ConstraintLayout) rootView, restoreFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
