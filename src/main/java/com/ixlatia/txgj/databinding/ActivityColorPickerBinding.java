/*
 * Wraps the view tree of the color picker layout in one object whose public final fields reach
 * each of its required child views directly. Callers either call inflate, which builds the tree
 * and passes its root to bind, or call bind on a tree they already have. bind looks up every child
 * by ID and hands them with the root to the private constructor. The object keeps no state beyond
 * these references, which are set once and never reassigned.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.ixlatia.txgj.R;

/**
 * Instances come only from bind, since the constructor is private; every field is non-null because
 * bind throws instead of building an instance when any lookup fails.
 */
public final class ActivityColorPickerBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot; bind casts the view it receives to LinearLayout, so
   * a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ColorPanelView cpvColorPanelNew;

  @NonNull
  public final ColorPickerView cpvColorPickerView;

  @NonNull
  public final EditText etB;

  @NonNull
  public final EditText etG;

  @NonNull
  public final EditText etR;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llBw;

  @NonNull
  public final LinearLayout llGrayWhite;

  @NonNull
  public final LinearLayout llGreenWhite;

  @NonNull
  public final LinearLayout llRw;

  @NonNull
  public final LinearLayout llWb;

  @NonNull
  public final LinearLayout llWhiteGray;

  @NonNull
  public final LinearLayout llWhiteGreen;

  @NonNull
  public final LinearLayout llWr;

  @NonNull
  public final Button okButton;

  private ActivityColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonbar, @NonNull Button cancelButton, @NonNull CheckBox cb,
      @NonNull ColorPanelView cpvColorPanelNew, @NonNull ColorPickerView cpvColorPickerView,
      @NonNull EditText etB, @NonNull EditText etG, @NonNull EditText etR, @NonNull LinearLayout ll,
      @NonNull LinearLayout ll2, @NonNull LinearLayout llBw, @NonNull LinearLayout llGrayWhite,
      @NonNull LinearLayout llGreenWhite, @NonNull LinearLayout llRw, @NonNull LinearLayout llWb,
      @NonNull LinearLayout llWhiteGray, @NonNull LinearLayout llWhiteGreen,
      @NonNull LinearLayout llWr, @NonNull Button okButton) {
    // Plain assignment of references that bind has already checked; the constructor does no
    // lookups or null checks of its own.
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.cancelButton = cancelButton;
    this.cb = cb;
    this.cpvColorPanelNew = cpvColorPanelNew;
    this.cpvColorPickerView = cpvColorPickerView;
    this.etB = etB;
    this.etG = etG;
    this.etR = etR;
    this.ll = ll;
    this.ll2 = ll2;
    this.llBw = llBw;
    this.llGrayWhite = llGrayWhite;
    this.llGreenWhite = llGreenWhite;
    this.llRw = llRw;
    this.llWb = llWb;
    this.llWhiteGray = llWhiteGray;
    this.llWhiteGreen = llWhiteGreen;
    this.llWr = llWr;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object bind received, not a copy, so changes made through it appear in
    // the live layout.
    return rootView;
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent to resolve against
    // and are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is set, because attaching would
    // make it return the parent instead of this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_color_picker, parent, false);
    // With attachToParent true the parent must be non-null or addView throws NullPointerException;
    // with false a non-null parent only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorPickerBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it still names the view that
    // was not found.
    int id;
    // Each lookup leaves this labelled block on its first null result; falling out of the block
    // leads only to the throw below, and the return inside it is the only way to get a binding.
    missingId: {
      id = R.id.buttonbar;
      // Lookups run in a fixed order from buttonbar to okButton, so if both of those were absent
      // the error would name buttonbar, the first one tried.
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cpv_color_panel_new;
      ColorPanelView cpvColorPanelNew = ViewBindings.findChildViewById(rootView, id);
      if (cpvColorPanelNew == null) {
        break missingId;
      }

      id = R.id.cpv_color_picker_view;
      ColorPickerView cpvColorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (cpvColorPickerView == null) {
        break missingId;
      }

      id = R.id.et_b;
      EditText etB = ViewBindings.findChildViewById(rootView, id);
      if (etB == null) {
        break missingId;
      }

      id = R.id.et_g;
      EditText etG = ViewBindings.findChildViewById(rootView, id);
      if (etG == null) {
        break missingId;
      }

      id = R.id.et_r;
      EditText etR = ViewBindings.findChildViewById(rootView, id);
      if (etR == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_bw;
      LinearLayout llBw = ViewBindings.findChildViewById(rootView, id);
      if (llBw == null) {
        break missingId;
      }

      id = R.id.ll_gray_white;
      LinearLayout llGrayWhite = ViewBindings.findChildViewById(rootView, id);
      if (llGrayWhite == null) {
        break missingId;
      }

      id = R.id.ll_green_white;
      LinearLayout llGreenWhite = ViewBindings.findChildViewById(rootView, id);
      if (llGreenWhite == null) {
        break missingId;
      }

      id = R.id.ll_rw;
      LinearLayout llRw = ViewBindings.findChildViewById(rootView, id);
      if (llRw == null) {
        break missingId;
      }

      id = R.id.ll_wb;
      LinearLayout llWb = ViewBindings.findChildViewById(rootView, id);
      if (llWb == null) {
        break missingId;
      }

      id = R.id.ll_white_gray;
      LinearLayout llWhiteGray = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteGray == null) {
        break missingId;
      }

      id = R.id.ll_white_green;
      LinearLayout llWhiteGreen = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteGreen == null) {
        break missingId;
      }

      id = R.id.ll_wr;
      LinearLayout llWr = ViewBindings.findChildViewById(rootView, id);
      if (llWr == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only after all lookups found a view; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new ActivityColorPickerBinding((LinearLayout) rootView, buttonbar, cancelButton, cb,
          cpvColorPanelNew, cpvColorPickerView, etB, etG, etR, ll, ll2, llBw, llGrayWhite,
          llGreenWhite, llRw, llWb, llWhiteGray, llWhiteGreen, llWr, okButton);
    }
    // Converts the integer ID into its full resource name for the message, for example one ending
    // in id/cb when that checkbox is absent; it throws Resources.NotFoundException if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
