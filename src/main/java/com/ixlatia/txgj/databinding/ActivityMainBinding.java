/*
 * Wraps an inflated main-screen layout so callers reach its seven child views through final typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds every child by ID, stops at the first one that is absent, and only then calls
 * the private constructor, so bind is the only way to obtain an instance.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.viewpager.widget.ViewPager;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 7 ID'd views of R.layout.activity_main. The layout root must be a LinearLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * getRoot returns this. It is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final LinearLayout mine;

  @NonNull
  public final LinearLayout record;

  @NonNull
  public final ViewPager viewPage;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout home, @NonNull ImageView ivHistory, @NonNull ImageView ivHome, @NonNull ImageView ivMine, @NonNull LinearLayout mine, @NonNull LinearLayout record, @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.home = home;
    this.ivHistory = ivHistory;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.mine = mine;
    this.record = record;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches the root. The parent is still passed so the root's layout
    // parameters are built for it. Attaching is done separately below, and with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, if home and iv_history resolve but iv_home does not, the message
    // names iv_home and the later IDs are never checked.
    missingId: {
      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.mine;
      LinearLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. A root that is not a LinearLayout
      // fails here with a ClassCastException instead of the missing-ID error.
      return new ActivityMainBinding((LinearLayout) rootView, home, ivHistory, ivHome, ivMine, mine, record, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
