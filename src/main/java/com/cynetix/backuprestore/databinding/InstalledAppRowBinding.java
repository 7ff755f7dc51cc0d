/*
 * Binds the installed_app_row layout, a ConstraintLayout root holding nested ConstraintLayouts, a
 * ShapeableImageView from the Material Components library and text views. inflate builds the row
 * and passes its root to bind, or bind can wrap a root inflated elsewhere. bind resolves all six
 * children by id and only then constructs the binding; if one is missing it throws a
 * NullPointerException with that view's resource name. Every field is final and non-null once an
 * instance exists.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class InstalledAppRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by an id lookup rather than taken from the root, so a layout lacking appMainView makes
   * bind throw even though the root is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout appMainView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ConstraintLayout appTextView;

  /**
   * Typed as ShapeableImageView, so the lookup for app_thumb fails with ClassCastException if that
   * id belongs to a different view type.
   */
  @NonNull
  public final ShapeableImageView appThumb;

  @NonNull
  public final TextView sizeDate;

  @NonNull
  public final TextView versionName;

  /**
   * Reached only through bind, which has checked each argument for null.
   */
  private InstalledAppRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appMainView, @NonNull TextView appName,
      @NonNull ConstraintLayout appTextView, @NonNull ShapeableImageView appThumb,
      @NonNull TextView sizeDate, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.appMainView = appMainView;
    this.appName = appName;
    this.appTextView = appTextView;
    this.appThumb = appThumb;
    this.sizeDate = sizeDate;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstalledAppRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstalledAppRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root rather than parent; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.installed_app_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstalledAppRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view in the
    // order appMainView, app_name, appTextView, app_thumb, size_date, version_name.
    missingId: {
      id = R.id.appMainView;
      ConstraintLayout appMainView = ViewBindings.findChildViewById(rootView, id);
      if (appMainView == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appTextView;
      ConstraintLayout appTextView = ViewBindings.findChildViewById(rootView, id);
      if (appTextView == null) {
        break missingId;
      }

      id = R.id.app_thumb;
      ShapeableImageView appThumb = ViewBindings.findChildViewById(rootView, id);
      if (appThumb == null) {
        break missingId;
      }

      id = R.id.size_date;
      TextView sizeDate = ViewBindings.findChildViewById(rootView, id);
      if (sizeDate == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new InstalledAppRowBinding((ConstraintLayout) rootView, appMainView, appName,
          appTextView, appThumb, sizeDate, versionName);
    }
    // e.g. a row missing size_date yields "Missing required view with ID:
    // com.cynetix.backuprestore:id/size_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
