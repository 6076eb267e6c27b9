/*
 * Exposes five typed child views of the activity_person_photo layout, with the same field names
 * and view classes as the first five non-radio views of ActivityMattingBinding. The inflate
 * overloads produce the tree and delegate to bind. bind checks every ID in order and creates the
 * instance through the private constructor only when none is missing.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 5 ID'd views of R.layout.activity_person_photo. The layout root must be a LinearLayout.
 */
public final class ActivityPersonPhotoBinding implements ViewBinding {
  /**
   * This is the root passed to bind, kept as a LinearLayout so getRoot can return that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFix;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout choose;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView tvBack;

  private ActivityPersonPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnFix, @NonNull Button btnReload, @NonNull LinearLayout choose, @NonNull ImageView imgPreview, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnFix = btnFix;
    this.btnReload = btnReload;
    this.choose = choose;
    this.imgPreview = imgPreview;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent only contributes layout parameters, and addView below
    // attaches, throwing if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_person_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it naming the absent view. If
    // img_preview is missing, the error names img_preview and tv_back is never checked.
    missingId: {
      id = R.id.btn_fix;
      // The search is limited to the root's descendants. The result is cast on assignment, so an
      // ID attached to another view class throws ClassCastException.
      Button btnFix = ViewBindings.findChildViewById(rootView, id);
      if (btnFix == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.choose;
      LinearLayout choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed. The cast throws ClassCastException
      // when the root is not a LinearLayout.
      return new ActivityPersonPhotoBinding((LinearLayout) rootView, btnFix, btnReload, choose, imgPreview, tvBack);
    }
    // Resolves the failing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
