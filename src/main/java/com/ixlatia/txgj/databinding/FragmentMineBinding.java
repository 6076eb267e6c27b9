/*
 * Binds the fragment_mine layout, whose root LinearLayout holds a login button, eight LinearLayout
 * rows or sections and two TextViews. inflate creates the view tree, attaches it only when asked,
 * and relies on bind to resolve all ten IDs. bind walks the IDs in declaration order and aborts at
 * the first absent one with a NullPointerException naming it. Only when all ten are found does it
 * build the holder, so a FragmentMineBinding never has a null field. Changing the layout's IDs or
 * view types requires matching changes here, since each lookup is assigned to a specific view
 * type.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 10 ID'd views of R.layout.fragment_mine. The layout root must be a LinearLayout.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout fx;

  @NonNull
  public final LinearLayout gzh;

  @NonNull
  public final LinearLayout kf;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final TextView tvIfVip;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final LinearLayout wtfk;

  @NonNull
  public final LinearLayout zh;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull LinearLayout fx, @NonNull LinearLayout gzh, @NonNull LinearLayout kf, @NonNull LinearLayout llInfo, @NonNull LinearLayout llLogin, @NonNull TextView tvIfVip, @NonNull TextView tvScore, @NonNull LinearLayout wtfk, @NonNull LinearLayout zh) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.fx = fx;
    this.gzh = gzh;
    this.kf = kf;
    this.llInfo = llInfo;
    this.llLogin = llLogin;
    this.tvIfVip = tvIfVip;
    this.tvScore = tvScore;
    this.wtfk = wtfk;
    this.zh = zh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params to the root; it is not attached yet, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // This single variable is updated before every lookup, so the throw below can report exactly
    // which of the ten IDs failed.
    int id;
    // Ten checks in a row, each breaking out to the shared error path, keep the success path flat
    // and end at one constructor call.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the root's descendants, not the root itself. If rootView is not
      // a ViewGroup, every lookup returns null and btn_login is the ID reported.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.fx;
      LinearLayout fx = ViewBindings.findChildViewById(rootView, id);
      if (fx == null) {
        break missingId;
      }

      id = R.id.gzh;
      LinearLayout gzh = ViewBindings.findChildViewById(rootView, id);
      if (gzh == null) {
        break missingId;
      }

      id = R.id.kf;
      LinearLayout kf = ViewBindings.findChildViewById(rootView, id);
      if (kf == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.tv_if_vip;
      // A view found under this ID must be assignable to TextView; the assignment is unchecked, so
      // a mismatched view type fails with ClassCastException rather than the missing-ID error.
      TextView tvIfVip = ViewBindings.findChildViewById(rootView, id);
      if (tvIfVip == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.wtfk;
      LinearLayout wtfk = ViewBindings.findChildViewById(rootView, id);
      if (wtfk == null) {
        break missingId;
      }

      id = R.id.zh;
      LinearLayout zh = ViewBindings.findChildViewById(rootView, id);
      if (zh == null) {
        break missingId;
      }

      // The constructor arguments follow the field order. With ten similar LinearLayouts, a
      // swapped argument would still compile, so this line must track the field list exactly.
      return new FragmentMineBinding((LinearLayout) rootView, btnLogin, fx, gzh, kf, llInfo, llLogin, tvIfVip, tvScore, wtfk, zh);
    }
    // Reached only through a break, so id is the first missing view's ID. For example, if
    // everything through tv_if_vip is present but tv_score is absent, the message names tv_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
