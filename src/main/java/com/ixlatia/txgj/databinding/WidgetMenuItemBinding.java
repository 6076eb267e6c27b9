/*
 * Gives typed access to the widget_menu_item layout: a ConstraintLayout root with a menu icon
 * ImageView and a label TextView. inflate turns the layout into views and passes the root to bind.
 * bind resolves both children by id, icon first, and throws naming the first one missing, so both
 * public fields are always set on a returned instance.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

public final class WidgetMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemMenu;

  @NonNull
  public final TextView tvMenu;

  private WidgetMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemMenu,
      @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivItemMenu = ivItemMenu;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves the failing id for the error
    // message; for example, a layout without tv_menu reports that resource name.
    missingId: {
      id = R.id.iv_item_menu;
      ImageView ivItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // Casting rootView demands a ConstraintLayout root; any other view class throws
      // ClassCastException.
      return new WidgetMenuItemBinding((ConstraintLayout) rootView, ivItemMenu, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
