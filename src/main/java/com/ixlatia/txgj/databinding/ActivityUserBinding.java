/*
 * Turns the activity_user layout into one object holding its root LinearLayout and five child
 * views, each found by ID once so callers need no further lookups. inflate builds the view tree
 * without attaching it, attaches it to a parent if asked, and passes it to bind. bind looks up the
 * IDs in a fixed order and either builds the object or throws, naming the first ID it could not
 * find. Every field is final and set only by the private constructor, so an instance always has
 * all five views.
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
 * Holds typed references to the 5 ID'd views of R.layout.activity_user. The layout root must be a LinearLayout.
 */
public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final ImageView tvBack;

  private ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than the parent, and bind needs that
    // root; the addView below then attaches it. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Lookups run in field
    // order, so with btn_exit present and ll1 absent, the error names ll1.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed a view from another layout.
      return new ActivityUserBinding((LinearLayout) rootView, btnExit, ll1, ll2, ll3, tvBack);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
