/*
 * Binds the compression layout's views: action buttons, two seek bars with text views beside them,
 * an image preview and the title bar, under a RelativeLayout root. inflate builds the tree and
 * bind fetches each child by ID in declaration order, then builds the binding from them. The first
 * failed lookup instead ends in a NullPointerException naming that view. The binding neither reads
 * nor sets seek bar progress or text; it only hands out the views.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * The private constructor makes bind the sole way in, which is what lets every public field be
 * declared non-null.
 */
public final class ActivityCompressionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout choose;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final TextView imgInfo;

  @NonNull
  public final ImageView imgPreview;

  /**
   * Shares this binding with sbRatio and the text views; any link between a seek bar's progress
   * and a text view is left to the caller.
   */
  @NonNull
  public final SeekBar sbQuality;

  @NonNull
  public final SeekBar sbRatio;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvSize;

  private ActivityCompressionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button btnModify, @NonNull Button btnReload, @NonNull Button btnSave,
      @NonNull LinearLayout choose, @NonNull LinearLayout edit, @NonNull TextView imgInfo,
      @NonNull ImageView imgPreview, @NonNull SeekBar sbQuality, @NonNull SeekBar sbRatio,
      @NonNull RelativeLayout title, @NonNull TextView tv, @NonNull ImageView tvBack,
      @NonNull TextView tvQuality, @NonNull TextView tvRatio, @NonNull TextView tvSize) {
    // Stores the references found by bind without checks of its own.
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnModify = btnModify;
    this.btnReload = btnReload;
    this.btnSave = btnSave;
    this.choose = choose;
    this.edit = edit;
    this.imgInfo = imgInfo;
    this.imgPreview = imgPreview;
    this.sbQuality = sbQuality;
    this.sbRatio = sbRatio;
    this.title = title;
    this.tv = tv;
    this.tvBack = tvBack;
    this.tvQuality = tvQuality;
    this.tvRatio = tvRatio;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view bind received, unchanged and uncopied.
    return rootView;
  }

  @NonNull
  public static ActivityCompressionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from returning the parent, so bind always gets this layout's own
    // root; attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_compression, parent, false);
    // A true value with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressionBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below knows which view was missing.
    int id;
    // Each check breaks out on its first null result; the return inside is reached only if none
    // does.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.choose;
      LinearLayout choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.img_info;
      TextView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.sb_quality;
      SeekBar sbQuality = ViewBindings.findChildViewById(rootView, id);
      if (sbQuality == null) {
        break missingId;
      }

      id = R.id.sb_ratio;
      SeekBar sbRatio = ViewBindings.findChildViewById(rootView, id);
      if (sbRatio == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A plain TextView with the short ID tv, looked up like every other child; a missing one
      // would be reported by the resource name ending in id/tv.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Every lookup succeeded by now; the cast requires the tree's root to be a RelativeLayout.
      return new ActivityCompressionBinding((RelativeLayout) rootView, bottom, btnModify,
          btnReload, btnSave, choose, edit, imgInfo, imgPreview, sbQuality, sbRatio, title, tv,
          tvBack, tvQuality, tvRatio, tvSize);
    }
    // Builds the error text from the failed ID's resource name; an ID these resources do not know
    // makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null guarantees no caller sees a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
