/*
 * Holds the views of the common activity layout, namely two buttons, a title container, an image
 * view and a text view, behind typed final fields with a RelativeLayout root. inflate builds the
 * tree and passes it to bind, which finds each child by ID and either returns the binding or
 * throws NullPointerException naming the first view it could not find.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

public final class ActivityCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button btnResult;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvNum;

  private ActivityCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReload,
      @NonNull Button btnResult, @NonNull RelativeLayout title, @NonNull ImageView tvBack,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.btnResult = btnResult;
    this.title = title;
    this.tvBack = tvBack;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the returned root is this layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnReload to tvNum; the first null result leaves the block with id still
    // set to that view's ID.
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_result;
      Button btnResult = ViewBindings.findChildViewById(rootView, id);
      if (btnResult == null) {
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

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast means bind accepts only a tree whose root is a RelativeLayout.
      return new ActivityCommonBinding((RelativeLayout) rootView, btnReload, btnResult, title,
          tvBack, tvNum);
    }
    // Resolves the failed ID to its resource name for the message; an ID unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
