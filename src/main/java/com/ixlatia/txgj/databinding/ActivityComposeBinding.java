/*
 * Gives typed access to the compose layout's views: buttons, a checkbox, text fields, an image
 * preview, several radio buttons and the title bar, all under a RelativeLayout root. inflate
 * creates the tree and passes its root to bind, which looks up each child by ID in a fixed order
 * and passes them to the private constructor. If any one is missing, bind throws
 * NullPointerException carrying that view's resource name, so a returned binding has every field
 * set. The binding only hands out references and keeps no values of its own such as entered text
 * or checked state.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Constructed only through bind, so a maintainer adding a view to the layout must also add a
 * field, a constructor parameter and a lookup here in matching order.
 */
public final class ActivityComposeBinding implements ViewBinding {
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
  public final CheckBox cbLine;

  @NonNull
  public final LinearLayout choose;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final EditText etDpi;

  @NonNull
  public final EditText etPx;

  @NonNull
  public final EditText etPxPhoto;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout llLine;

  /**
   * Each radio button is held on its own; the binding records neither which one is checked nor how
   * they are grouped.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioButton rb6;

  @NonNull
  public final RadioButton rbA4;

  @NonNull
  public final RadioButton rbHorizontal;

  @NonNull
  public final RadioButton rbMore;

  @NonNull
  public final RadioButton rbVertical;

  /**
   * Uses the same ID name as ActivityCommonBinding, but the lookup is confined to this binding's
   * own tree, so each binding gets its own title view.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView tvBack;

  private ActivityComposeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button btnModify, @NonNull Button btnReload, @NonNull Button btnSave,
      @NonNull CheckBox cbLine, @NonNull LinearLayout choose, @NonNull LinearLayout edit,
      @NonNull EditText etDpi, @NonNull EditText etPx, @NonNull EditText etPxPhoto,
      @NonNull ImageView imgPreview, @NonNull LinearLayout llLine, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioButton rb5, @NonNull RadioButton rb6,
      @NonNull RadioButton rbA4, @NonNull RadioButton rbHorizontal, @NonNull RadioButton rbMore,
      @NonNull RadioButton rbVertical, @NonNull RelativeLayout title, @NonNull ImageView tvBack) {
    // Stores references bind has already found; nothing here can fail.
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnModify = btnModify;
    this.btnReload = btnReload;
    this.btnSave = btnSave;
    this.cbLine = cbLine;
    this.choose = choose;
    this.edit = edit;
    this.etDpi = etDpi;
    this.etPx = etPx;
    this.etPxPhoto = etPxPhoto;
    this.imgPreview = imgPreview;
    this.llLine = llLine;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb5 = rb5;
    this.rb6 = rb6;
    this.rbA4 = rbA4;
    this.rbHorizontal = rbHorizontal;
    this.rbMore = rbMore;
    this.rbVertical = rbVertical;
    this.title = title;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, the view a caller adds to a window or parent.
    return rootView;
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to resolve against
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, which bind could not use;
    // attachment happens through addView below instead.
    View root = inflater.inflate(R.layout.activity_compose, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the loop of checks breaks out, it identifies exactly
    // which view was absent.
    int id;
    // A break from any check skips the constructor call and jumps to the throw after the block.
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

      id = R.id.cb_line;
      CheckBox cbLine = ViewBindings.findChildViewById(rootView, id);
      if (cbLine == null) {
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

      id = R.id.et_dpi;
      EditText etDpi = ViewBindings.findChildViewById(rootView, id);
      if (etDpi == null) {
        break missingId;
      }

      id = R.id.et_px;
      EditText etPx = ViewBindings.findChildViewById(rootView, id);
      if (etPx == null) {
        break missingId;
      }

      id = R.id.et_px_photo;
      EditText etPxPhoto = ViewBindings.findChildViewById(rootView, id);
      if (etPxPhoto == null) {
        break missingId;
      }

      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      // The four numbered radio buttons are looked up in the order rb1, rb2, rb5, rb6; with rb2
      // and rb5 both absent the message would name rb2.
      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rb_6;
      RadioButton rb6 = ViewBindings.findChildViewById(rootView, id);
      if (rb6 == null) {
        break missingId;
      }

      id = R.id.rb_a4;
      RadioButton rbA4 = ViewBindings.findChildViewById(rootView, id);
      if (rbA4 == null) {
        break missingId;
      }

      id = R.id.rb_horizontal;
      RadioButton rbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontal == null) {
        break missingId;
      }

      id = R.id.rb_more;
      RadioButton rbMore = ViewBindings.findChildViewById(rootView, id);
      if (rbMore == null) {
        break missingId;
      }

      id = R.id.rb_vertical;
      RadioButton rbVertical = ViewBindings.findChildViewById(rootView, id);
      if (rbVertical == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeeded; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityComposeBinding((RelativeLayout) rootView, bottom, btnModify, btnReload,
          btnSave, cbLine, choose, edit, etDpi, etPx, etPxPhoto, imgPreview, llLine, rb1, rb2, rb5,
          rb6, rbA4, rbHorizontal, rbMore, rbVertical, title, tvBack);
    }
    // Turns the failed ID into its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException for an ID these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the gap as an exception means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
