/*
 * Binds the activity_modify_resolution layout to eleven typed fields. These match
 * ActivityModifyResolution2Binding field for field and differ only in the layout resource
 * inflated. inflate creates the tree and calls bind. bind finds the views in a fixed order, throws
 * on the first absent one, and builds the instance only after every lookup succeeds.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 11 ID'd views of R.layout.activity_modify_resolution. The layout root must be a LinearLayout.
 */
public final class ActivityModifyResolutionBinding implements ViewBinding {
  /**
   * This is the root exactly as passed to bind. getRoot returns it narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final TextView imgInfo;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final ImageView tvBack;

  private ActivityModifyResolutionBinding(@NonNull LinearLayout rootView, @NonNull Button btnModify, @NonNull Button btnReload, @NonNull Button btnSave, @NonNull LinearLayout choose, @NonNull LinearLayout edit, @NonNull EditText etHeight, @NonNull EditText etWidth, @NonNull TextView imgInfo, @NonNull ImageView imgPreview, @NonNull RelativeLayout rlInfo, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnModify = btnModify;
    this.btnReload = btnReload;
    this.btnSave = btnSave;
    this.choose = choose;
    this.edit = edit;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.imgInfo = imgInfo;
    this.imgPreview = imgPreview;
    this.rlInfo = rlInfo;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A non-null parent only supplies layout parameters, and addView
    // below does the attaching. That step throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_modify_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyResolutionBinding bind(@NonNull View rootView) {
    int id;
    // id is always set before its lookup, so a break carries the failing ID out of the block. For
    // example, if btn_save is missing, the error names btn_save even though btn_modify and
    // btn_reload resolved, and choose through tv_back are not searched.
    missingId: {
      id = R.id.btn_modify;
      // Only views beneath the root are searched. The generic result is cast on assignment, so an
      // ID bound to another view class raises ClassCastException instead of the missing-view
      // error.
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

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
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

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityModifyResolutionBinding((LinearLayout) rootView, btnModify, btnReload, btnSave, choose, edit, etHeight, etWidth, imgInfo, imgPreview, rlInfo, tvBack);
    }
    // The stored numeric ID is turned into a resource name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
