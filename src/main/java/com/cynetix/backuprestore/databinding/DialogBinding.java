/*
 * Gives typed access to the views of the dialog layout: image views, an editable text field and
 * text views under a ConstraintLayout root. A caller gets an instance from inflate, which inflates
 * R.layout.dialog and hands the root to bind, or from bind on an existing root. bind checks the
 * views in declaration order and throws a NullPointerException naming the first absent one, so
 * every field of a returned instance is non-null.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final EditText fileNameEdit;

  @NonNull
  public final TextView path;

  @NonNull
  public final ImageView save;

  @NonNull
  public final TextView setNameTxt;

  /**
   * Called only from bind, after each argument was checked to be non-null.
   */
  private DialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull EditText fileNameEdit, @NonNull TextView path, @NonNull ImageView save,
      @NonNull TextView setNameTxt) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fileNameEdit = fileNameEdit;
    this.path = path;
    this.save = save;
    this.setNameTxt = setNameTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes receive no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog root itself; it is then added to parent
    // by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.file_name_edit;
      // The generic lookup is inferred as EditText here; a view with this id of another type fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      EditText fileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (fileNameEdit == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.set_name_txt;
      TextView setNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (setNameTxt == null) {
        break missingId;
      }

      // Reached only if cancel, file_name_edit, path, save and set_name_txt were all found.
      return new DialogBinding((ConstraintLayout) rootView, cancel, fileNameEdit, path, save,
          setNameTxt);
    }
    // e.g. without file_name_edit the message is "Missing required view with ID:
    // com.cynetix.backuprestore:id/file_name_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
