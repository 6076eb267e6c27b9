/*
 * Inflates the activity_change_back layout and holds typed references to fourteen of its views
 * plus its RelativeLayout root. Either inflate overload builds the view tree and hands it to bind,
 * which looks up each required id in a fixed order and only then calls the private constructor.
 * Code that already holds an inflated root can call bind directly. The first id bind cannot find
 * stops construction with a NullPointerException, so an instance either has every field filled or
 * does not exist. All fields are final and set once, so they keep pointing at the views found at
 * bind time.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * which screen it belongs to.
 */
public final class ActivityChangeBackBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose RelativeLayout return type narrows the
     * View declared by ViewBinding so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final Button btnFix;

    @NonNull
    public final Button btnModify;

    @NonNull
    public final Button btnReload;

    @NonNull
    public final LinearLayout choose;

    @NonNull
    public final LinearLayout color;

    @NonNull
    public final ImageView imgPreview;

    @NonNull
    public final RadioButton rbBlue;

    @NonNull
    public final RadioButton rbOther;

    @NonNull
    public final RadioButton rbRed;

    @NonNull
    public final RadioButton rbTrans;

    @NonNull
    public final RadioButton rbWhite;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final ImageView tvBack;

    private ActivityChangeBackBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
                                      @NonNull Button btnFix, @NonNull Button btnModify, @NonNull Button btnReload,
                                      @NonNull LinearLayout choose, @NonNull LinearLayout color,
                                      @NonNull ImageView imgPreview, @NonNull RadioButton rbBlue,
                                      @NonNull RadioButton rbOther, @NonNull RadioButton rbRed,
                                      @NonNull RadioButton rbTrans, @NonNull RadioButton rbWhite,
                                      @NonNull RelativeLayout title, @NonNull ImageView tvBack) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnFix = btnFix;
        this.btnModify = btnModify;
        this.btnReload = btnReload;
        this.choose = choose;
        this.color = color;
        this.imgPreview = imgPreview;
        this.rbBlue = rbBlue;
        this.rbOther = rbOther;
        this.rbRed = rbRed;
        this.rbTrans = rbTrans;
        this.rbWhite = rbWhite;
        this.title = title;
        this.tvBack = tvBack;
    }

    /**
     * Returns the same root object on every call; pass it to setContentView or add it to a
     * container yourself when it was inflated without a parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is created detached and its layout_ attributes get no
     * LayoutParams from a container until the caller attaches getRoot.
     */
    @NonNull
    public static ActivityChangeBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies LayoutParams during inflation; inflating with attachToRoot false and
     * adding the view afterwards keeps the returned view equal to the layout root rather than
     * parent, which is what bind must receive. When attachToParent is true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityChangeBackBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown while the root
        // is already inside parent.
        return bind(root);
    }

    /**
     * Works on any tree inflated from this layout, not only one from inflate.
     */
    @NonNull
    public static ActivityChangeBackBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labeled block lets every failed lookup skip the return and fall through to the
        // throw, with id still holding the id that failed.
        missingId: {
            // Lookups run in field order; with several views absent only the first in this order
            // is reported, e.g. if btn_fix and tv_back are both gone the message names btn_fix.
            id = R.id.bottom;
            // The generic result is cast to LinearLayout at assignment, so a view of another type
            // carrying this id fails with ClassCastException rather than the missing-view message.
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, R.id.bottom);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.btn_fix;
            Button btnFix = ViewBindings.findChildViewById(rootView, R.id.btn_fix);
            if (btnFix == null) {
                break missingId;
            }

            id = R.id.btn_modify;
            Button btnModify = ViewBindings.findChildViewById(rootView, R.id.btn_modify);
            if (btnModify == null) {
                break missingId;
            }

            id = R.id.btn_reload;
            Button btnReload = ViewBindings.findChildViewById(rootView, R.id.btn_reload);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.choose;
            LinearLayout choose = ViewBindings.findChildViewById(rootView, R.id.choose);
            if (choose == null) {
                break missingId;
            }

            id = R.id.color;
            LinearLayout color = ViewBindings.findChildViewById(rootView, R.id.color);
            if (color == null) {
                break missingId;
            }

            id = R.id.img_preview;
            ImageView imgPreview = ViewBindings.findChildViewById(rootView, R.id.img_preview);
            if (imgPreview == null) {
                break missingId;
            }

            id = R.id.rb_blue;
            RadioButton rbBlue = ViewBindings.findChildViewById(rootView, R.id.rb_blue);
            if (rbBlue == null) {
                break missingId;
            }

            id = R.id.rb_other;
            RadioButton rbOther = ViewBindings.findChildViewById(rootView, R.id.rb_other);
            if (rbOther == null) {
                break missingId;
            }

            id = R.id.rb_red;
            RadioButton rbRed = ViewBindings.findChildViewById(rootView, R.id.rb_red);
            if (rbRed == null) {
                break missingId;
            }

            id = R.id.rb_trans;
            RadioButton rbTrans = ViewBindings.findChildViewById(rootView, R.id.rb_trans);
            if (rbTrans == null) {
                break missingId;
            }

            id = R.id.rb_white;
            RadioButton rbWhite = ViewBindings.findChildViewById(rootView, R.id.rb_white);
            if (rbWhite == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_back;
            ImageView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);
            if (tvBack == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; rootView must itself be a
            // RelativeLayout or this cast throws ClassCastException.
            return new ActivityChangeBackBinding((RelativeLayout) rootView, bottom, btnFix, btnModify,
                    btnReload, choose, color, imgPreview, rbBlue, rbOther, rbRed, rbTrans, rbWhite,
                    title, tvBack);
        }
        // getResourceName gives the full name, e.g. "com.ixlatia.txgj:id/btn_fix" when btn_fix is
        // absent, so the message names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a view fail at bind time instead of later at the
        // first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
