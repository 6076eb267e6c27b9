/*
 * Binds the fragment_record layout to an object holding its root LinearLayout, a
 * PullLoadMoreRecyclerView for the list and a TextView used when there is nothing to show. inflate
 * produces the unattached tree, attaches it only when asked, and calls bind. bind resolves
 * rv_record before tv_no_data and throws a NullPointerException naming the first ID it cannot
 * find. The result is immutable and always has both views.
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

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 2 ID'd views of R.layout.fragment_record. The layout root must be a LinearLayout.
 */
public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullLoadMoreRecyclerView rvRecord;

  @NonNull
  public final TextView tvNoData;

  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull PullLoadMoreRecyclerView rvRecord, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rvRecord = rvRecord;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but no attachment, and the addView below
    // attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // rv_record is checked before tv_no_data, so a layout missing both reports rv_record.
    missingId: {
      id = R.id.rv_record;
      // The list view's declared type comes from the pull-to-load-more library. The view under
      // this ID in the layout must be that class, or the unchecked assignment throws
      // ClassCastException.
      PullLoadMoreRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast enforces the LinearLayout root; another root type throws ClassCastException here.
      return new FragmentRecordBinding((LinearLayout) rootView, rvRecord, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
