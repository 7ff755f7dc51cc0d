/*
 * Binds the options_row layout to typed fields for its two text views and one image view. The
 * inflate overloads create the layout and pass it to bind, which resolves the three children by ID
 * in a fixed order. It throws on the first child that is absent, naming it by resource name.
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

public final class OptionsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desOpt;

  @NonNull
  public final ImageView imgOpt;

  @NonNull
  public final TextView txtOpt;

  private OptionsRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desOpt,
      @NonNull ImageView imgOpt, @NonNull TextView txtOpt) {
    this.rootView = rootView;
    this.desOpt = desOpt;
    this.imgOpt = imgOpt;
    this.txtOpt = txtOpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID of the missing view.
    missingId: {
      id = R.id.des_opt;
      TextView desOpt = ViewBindings.findChildViewById(rootView, id);
      if (desOpt == null) {
        break missingId;
      }

      id = R.id.img_opt;
      ImageView imgOpt = ViewBindings.findChildViewById(rootView, id);
      if (imgOpt == null) {
        break missingId;
      }

      id = R.id.txt_opt;
      TextView txtOpt = ViewBindings.findChildViewById(rootView, id);
      if (txtOpt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new OptionsRowBinding((ConstraintLayout) rootView, desOpt, imgOpt, txtOpt);
    }
    // Reports the missing view by its resource name instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
