/*
 * Binds the header layout, a RelativeLayout root holding image views, a title text view and a
 * LinearLayout, to typed fields. Unlike the other fields, headHeader is not searched for: bind
 * takes it from the root itself, so headHeader and getRoot() return the same object. inflate
 * delegates to bind, which throws a NullPointerException naming the first child id it cannot find.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backHeader;

  /**
   * The same object as rootView, so changes made through either field affect the single root view.
   */
  @NonNull
  public final RelativeLayout headHeader;

  @NonNull
  public final ImageView invertHead;

  @NonNull
  public final ImageView sortHeader;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final LinearLayout vwBack;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backHeader,
      @NonNull RelativeLayout headHeader, @NonNull ImageView invertHead,
      @NonNull ImageView sortHeader, @NonNull TextView titleHeader, @NonNull LinearLayout vwBack) {
    this.rootView = rootView;
    this.backHeader = backHeader;
    this.headHeader = headHeader;
    this.invertHead = invertHead;
    this.sortHeader = sortHeader;
    this.titleHeader = titleHeader;
    this.vwBack = vwBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the header root, not parent, is returned; attaching happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is set before every lookup, so a break reports the missing view; the order is
    // back_header, invert_head, sort_header, title_header, vwBack.
    missingId: {
      id = R.id.back_header;
      ImageView backHeader = ViewBindings.findChildViewById(rootView, id);
      if (backHeader == null) {
        break missingId;
      }

      // The root view itself is the head_header layout.
      RelativeLayout headHeader = (RelativeLayout) rootView;

      // headHeader never takes the missing-id path; if the root is not a RelativeLayout, the cast
      // above throws ClassCastException after back_header was found but before invert_head is
      // checked.
      id = R.id.invert_head;
      ImageView invertHead = ViewBindings.findChildViewById(rootView, id);
      if (invertHead == null) {
        break missingId;
      }

      id = R.id.sort_header;
      ImageView sortHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortHeader == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.vwBack;
      LinearLayout vwBack = ViewBindings.findChildViewById(rootView, id);
      if (vwBack == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as headHeader, which is why both refer to one
      // view.
      return new HeaderBinding((RelativeLayout) rootView, backHeader, headHeader, invertHead,
          sortHeader, titleHeader, vwBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. without sort_header the message ends in ":id/sort_header".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
