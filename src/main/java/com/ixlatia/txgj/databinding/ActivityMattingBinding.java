/*
 * Gives a screen typed access to the ten child views of the matting layout. Both inflate overloads
 * produce the view tree and hand it to bind. bind resolves each ID in a fixed order and throws on
 * the first absent one. Only a fully resolved tree reaches the private constructor, so every
 * public field is non-null once an instance exists.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 10 ID'd views of R.layout.activity_matting. The layout root must be a LinearLayout.
 */
public final class ActivityMattingBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. getRoot returns it with that narrower
   * type.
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
  public final RadioButton rbBlue;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbRed;

  @NonNull
  public final RadioButton rbTrans;

  @NonNull
  public final RadioButton rbWhite;

  @NonNull
  public final ImageView tvBack;

  private ActivityMattingBinding(@NonNull LinearLayout rootView, @NonNull Button btnFix, @NonNull Button btnReload, @NonNull LinearLayout choose, @NonNull ImageView imgPreview, @NonNull RadioButton rbBlue, @NonNull RadioButton rbOther, @NonNull RadioButton rbRed, @NonNull RadioButton rbTrans, @NonNull RadioButton rbWhite, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnFix = btnFix;
    this.btnReload = btnReload;
    this.choose = choose;
    this.imgPreview = imgPreview;
    this.rbBlue = rbBlue;
    this.rbOther = rbOther;
    this.rbRed = rbRed;
    this.rbTrans = rbTrans;
    this.rbWhite = rbWhite;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root keeps only the layout parameters
    // declared for it in the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when a parent is given. The parent only supplies layout
    // parameters, and addView below performs the attach. That addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMattingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that breaking out leaves it pointing at the failed view.
    // For example, if rb_other is missing, the error names rb_other and rb_red, rb_trans, rb_white
    // and tv_back are never looked up.
    missingId: {
      id = R.id.btn_fix;
      // findChildViewById searches beneath the root, not the root itself. Its generic result is
      // cast on assignment, so a view with this ID but another class throws ClassCastException
      // instead of taking the missing-ID path.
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

      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_trans;
      RadioButton rbTrans = ViewBindings.findChildViewById(rootView, id);
      if (rbTrans == null) {
        break missingId;
      }

      id = R.id.rb_white;
      RadioButton rbWhite = ViewBindings.findChildViewById(rootView, id);
      if (rbWhite == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The root cast happens only after all ten children are found. A non-LinearLayout root
      // therefore surfaces as a ClassCastException, never as a missing-ID message.
      return new ActivityMattingBinding((LinearLayout) rootView, btnFix, btnReload, choose, imgPreview, rbBlue, rbOther, rbRed, rbTrans, rbWhite, tvBack);
    }
    // getResourceName turns the numeric ID kept in id into its full resource name for the message.
    // The failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
