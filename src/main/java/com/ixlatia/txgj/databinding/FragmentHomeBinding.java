/*
 * Binds the fragment_home layout to an object exposing its root LinearLayout, a RecyclerView and a
 * TextView. The inflate overloads build the tree, attaching it to a parent only on request, and
 * both end in bind. bind checks rv_often and then tv_kf, so a missing RecyclerView is reported
 * even if the TextView is also absent. On success the private constructor stores the root and both
 * children for the life of the object.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 2 ID'd views of R.layout.fragment_home. The layout root must be a LinearLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOften;

  @NonNull
  public final TextView tvKf;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOften, @NonNull TextView tvKf) {
    this.rootView = rootView;
    this.rvOften = rvOften;
    this.tvKf = tvKf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the inflater does not attach the tree itself. For a fragment, the
    // caller typically passes false as well and lets the framework attach the returned root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and goes straight to the error path
    // below.
    missingId: {
      id = R.id.rv_often;
      RecyclerView rvOften = ViewBindings.findChildViewById(rootView, id);
      if (rvOften == null) {
        break missingId;
      }

      id = R.id.tv_kf;
      TextView tvKf = ViewBindings.findChildViewById(rootView, id);
      if (tvKf == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeBinding((LinearLayout) rootView, rvOften, tvKf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
