/*
 * Binds the default_sms_dialog layout, whose root is a CardView, to typed fields for its text
 * views. The layout is either inflated by inflate or handed straight to bind. bind fetches each
 * view by id before building the object through the private constructor. If any view is absent,
 * bind throws a NullPointerException carrying that view's resource name instead of returning.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

public final class DefaultSmsDialogBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot returns it without a cast; bind's cast fails with
   * ClassCastException if the layout root is another type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView noticeDesc;

  @NonNull
  public final TextView noticeOk;

  @NonNull
  public final TextView noticeTxt;

  private DefaultSmsDialogBinding(@NonNull CardView rootView, @NonNull TextView noticeDesc,
      @NonNull TextView noticeOk, @NonNull TextView noticeTxt) {
    this.rootView = rootView;
    this.noticeDesc = noticeDesc;
    this.noticeOk = noticeOk;
    this.noticeTxt = noticeTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself, not parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.default_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultSmsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so the break reports the first missing view in the order
    // notice_desc, notice_ok, notice_txt.
    missingId: {
      id = R.id.notice_desc;
      TextView noticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (noticeDesc == null) {
        break missingId;
      }

      id = R.id.notice_ok;
      TextView noticeOk = ViewBindings.findChildViewById(rootView, id);
      if (noticeOk == null) {
        break missingId;
      }

      id = R.id.notice_txt;
      TextView noticeTxt = ViewBindings.findChildViewById(rootView, id);
      if (noticeTxt == null) {
        break missingId;
      }

      // Reached only when all three text views were found.
      return new DefaultSmsDialogBinding((CardView) rootView, noticeDesc, noticeOk, noticeTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. without notice_ok the message ends in ":id/notice_ok".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
