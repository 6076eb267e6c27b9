/*
 * Collects the ten ID'd views of activity_format into public final fields, so callers reach them
 * without findViewById or casts. inflate creates the layout and hands its root to bind, and bind
 * can also wrap a root inflated elsewhere. Lookups run in a fixed order and stop at the first
 * absent ID, which is reported by its resource name in a NullPointerException. As a result, a
 * binding never exists with a null field.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 10 ID'd views of R.layout.activity_format. The layout root must be a LinearLayout.
 */
public final class ActivityFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final RadioButton rbToJpg;

  @NonNull
  public final RadioButton rbToPng;

  @NonNull
  public final RadioButton rbToWebp;

  @NonNull
  public final ImageView tvBack;

  /**
   * Only reachable from bind, with the arguments in field order; rootView is also what getRoot
   * returns.
   */
  private ActivityFormatBinding(@NonNull LinearLayout rootView, @NonNull Button btnReload, @NonNull Button btnSave, @NonNull LinearLayout choose, @NonNull LinearLayout edit, @NonNull TextView imgInfo, @NonNull ImageView imgPreview, @NonNull RadioButton rbToJpg, @NonNull RadioButton rbToPng, @NonNull RadioButton rbToWebp, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.btnSave = btnSave;
    this.choose = choose;
    this.edit = edit;
    this.imgInfo = imgInfo;
    this.imgPreview = imgPreview;
    this.rbToJpg = rbToJpg;
    this.rbToPng = rbToPng;
    this.rbToWebp = rbToWebp;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to inflate lets the root take layout params suited to it, but attaching is
    // deferred. parent.addView runs only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormatBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces per-view error handling: any failed lookup breaks to the throw
    // below, skipping the constructor.
    missingId: {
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

      id = R.id.rb_to_jpg;
      // findChildViewById returns the view cast to the declared variable's type. A view with this
      // ID but a different class would therefore fail with a ClassCastException here rather than
      // the missing-ID error.
      RadioButton rbToJpg = ViewBindings.findChildViewById(rootView, id);
      if (rbToJpg == null) {
        break missingId;
      }

      id = R.id.rb_to_png;
      RadioButton rbToPng = ViewBindings.findChildViewById(rootView, id);
      if (rbToPng == null) {
        break missingId;
      }

      id = R.id.rb_to_webp;
      RadioButton rbToWebp = ViewBindings.findChildViewById(rootView, id);
      if (rbToWebp == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException even after all ten children were found.
      return new ActivityFormatBinding((LinearLayout) rootView, btnReload, btnSave, choose, edit, imgInfo, imgPreview, rbToJpg, rbToPng, rbToWebp, tvBack);
    }
    // getResourceName yields the full package:type/entry name of the ID that was not found, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
