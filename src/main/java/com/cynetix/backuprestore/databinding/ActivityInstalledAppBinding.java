/*
 * Binds the activity_installed_app layout. bind finds the header view and wraps it in a
 * HeaderBinding, then finds the ViewPager and TabLayout and builds the holder with a
 * RelativeLayout root. inflate passes its freshly inflated root into the same bind path, and the
 * first missing ID ends binding with a NullPointerException naming it.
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
import androidx.viewpager.widget.ViewPager;

import com.cynetix.backuprestore.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityInstalledAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ViewPager installedAppPager;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityInstalledAppBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderBinding header, @NonNull ViewPager installedAppPager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.header = header;
    this.installedAppPager = installedAppPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstalledAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstalledAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind. attachToParent true
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_installed_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstalledAppBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is created before the pager and tab lookups, so when one of those is
      // missing this HeaderBinding is built and then discarded.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.installed_app_pager;
      ViewPager installedAppPager = ViewBindings.findChildViewById(rootView, id);
      if (installedAppPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, the type this layout's root is bound
      // as.
      return new ActivityInstalledAppBinding((RelativeLayout) rootView, binding_header,
          installedAppPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
