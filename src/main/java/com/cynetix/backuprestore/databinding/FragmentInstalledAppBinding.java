/*
 * Binds the fragment_installed_app layout, whose root is a RelativeLayout, to typed fields for a
 * FrameLayout, a RecyclerView, a LinearLayout and an ImageView inside it. inflate creates the view
 * tree and passes its root to bind, which may also be called directly on an existing root. bind
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding has every field set.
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

public final class FragmentInstalledAppBinding implements ViewBinding {
  /**
   * Root typed as RelativeLayout; bind casts to this type, so a layout whose root differs fails
   * with ClassCastException once all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adviewcontainer1;

  @NonNull
  public final RecyclerView installedAppRecycle;

  @NonNull
  public final LinearLayout layAD1;

  @NonNull
  public final ImageView nodata;

  /**
   * Only bind calls this constructor, after verifying each view is non-null.
   */
  private FragmentInstalledAppBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adviewcontainer1, @NonNull RecyclerView installedAppRecycle,
      @NonNull LinearLayout layAD1, @NonNull ImageView nodata) {
    this.rootView = rootView;
    this.adviewcontainer1 = adviewcontainer1;
    this.installedAppRecycle = installedAppRecycle;
    this.layAD1 = layAD1;
    this.nodata = nodata;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstalledAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstalledAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root itself; the manual addView then attaches it, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_installed_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstalledAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run adviewcontainer1, installed_app_recycle, layAD1, nodata; id is set before each,
    // so a break leaves the first missing one in id.
    missingId: {
      id = R.id.adviewcontainer1;
      FrameLayout adviewcontainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adviewcontainer1 == null) {
        break missingId;
      }

      id = R.id.installed_app_recycle;
      RecyclerView installedAppRecycle = ViewBindings.findChildViewById(rootView, id);
      if (installedAppRecycle == null) {
        break missingId;
      }

      id = R.id.layAD1;
      LinearLayout layAD1 = ViewBindings.findChildViewById(rootView, id);
      if (layAD1 == null) {
        break missingId;
      }

      id = R.id.nodata;
      ImageView nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      // All four children were found by this point.
      return new FragmentInstalledAppBinding((RelativeLayout) rootView, adviewcontainer1,
          installedAppRecycle, layAD1, nodata);
    }
    // e.g. a layout without layAD1 yields "Missing required view with ID:
    // com.cynetix.backuprestore:id/layAD1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
