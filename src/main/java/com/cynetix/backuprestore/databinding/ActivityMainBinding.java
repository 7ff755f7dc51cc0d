/*
 * Binds the activity_main layout, a RelativeLayout root with ten required children. They include a
 * RecyclerView, a CircularSeekBar from an external library, a header bound through HeaderBinding,
 * and several TextViews and containers. inflate creates the tree and passes its root to bind,
 * which resolves the children one by one in a fixed order and only then calls the private
 * constructor. Every field is final and non-null, so once bind has returned the caller can read
 * any view without null checks; a missing child instead makes bind throw a NullPointerException
 * naming the ID.
 */
package com.cynetix.backuprestore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynetix.backuprestore.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adviewcontainer;

  @NonNull
  public final RecyclerView choiceRecycle;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ImageView imgStorage;

  @NonNull
  public final TextView internalText;

  @NonNull
  public final LinearLayout layADs;

  @NonNull
  public final CircularSeekBar progress;

  @NonNull
  public final ConstraintLayout topLay;

  @NonNull
  public final TextView tvStorageDetails;

  @NonNull
  public final TextView tvStoragePer;

  /**
   * Parameter order matches the lookup order in bind, and bind is the only caller of this private
   * constructor.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adviewcontainer, @NonNull RecyclerView choiceRecycle,
      @NonNull HeaderBinding header, @NonNull ImageView imgStorage,
      @NonNull TextView internalText, @NonNull LinearLayout layADs,
      @NonNull CircularSeekBar progress, @NonNull ConstraintLayout topLay,
      @NonNull TextView tvStorageDetails, @NonNull TextView tvStoragePer) {
    this.rootView = rootView;
    this.adviewcontainer = adviewcontainer;
    this.choiceRecycle = choiceRecycle;
    this.header = header;
    this.imgStorage = imgStorage;
    this.internalText = internalText;
    this.layADs = layADs;
    this.progress = progress;
    this.topLay = topLay;
    this.tvStorageDetails = tvStorageDetails;
    this.tvStoragePer = tvStoragePer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root, which bind needs to search.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.adviewcontainer;
      FrameLayout adviewcontainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewcontainer == null) {
        break missingId;
      }

      id = R.id.choice_recycle;
      RecyclerView choiceRecycle = ViewBindings.findChildViewById(rootView, id);
      if (choiceRecycle == null) {
        break missingId;
      }

      // The header ID resolves to a plain View here and is then wrapped, so this step accepts a
      // header of any View type.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.imgStorage;
      ImageView imgStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgStorage == null) {
        break missingId;
      }

      id = R.id.internal_text;
      TextView internalText = ViewBindings.findChildViewById(rootView, id);
      if (internalText == null) {
        break missingId;
      }

      id = R.id.layADs;
      LinearLayout layADs = ViewBindings.findChildViewById(rootView, id);
      if (layADs == null) {
        break missingId;
      }

      id = R.id.progress;
      // The lookup's generic result is assigned to CircularSeekBar, so a view with this ID of
      // another type throws ClassCastException instead of the missing-view error.
      CircularSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.top_lay;
      ConstraintLayout topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.tvStorageDetails;
      TextView tvStorageDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageDetails == null) {
        break missingId;
      }

      id = R.id.tvStoragePer;
      TextView tvStoragePer = ViewBindings.findChildViewById(rootView, id);
      if (tvStoragePer == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed; the cast needs rootView to be a
      // RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, adviewcontainer, choiceRecycle,
          binding_header, imgStorage, internalText, layADs, progress, topLay, tvStorageDetails,
          tvStoragePer);
    }
    // For example, if only tvStoragePer is absent, id is R.id.tvStoragePer, and getResourceName
    // turns it into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
