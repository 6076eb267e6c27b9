/*
 * Exposes three typed child views of the activity_question layout. Both inflate overloads inflate
 * the tree and pass it to bind. bind resolves btn_submit, et_question and tv_back in that order
 * and throws on the first absent one, so a constructed binding always holds all three.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Holds typed references to the 3 ID'd views of R.layout.activity_question. The layout root must be a LinearLayout.
 */
public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final ImageView tvBack;

  private ActivityQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull EditText etQuestion, @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etQuestion = etQuestion;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. addView below does that and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup that returned null. If et_question is absent, the message
    // names et_question and tv_back is skipped.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_question;
      EditText etQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // This runs only after all three views were found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityQuestionBinding((LinearLayout) rootView, btnSubmit, etQuestion, tvBack);
    }
    // The numeric ID is resolved to its resource name so the error identifies which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
