/*
 * Inflates activity_change_size and binds fourteen of its views, among them three buttons, three
 * radio buttons, two text views and the preview image, to public final fields beside the
 * RelativeLayout root. Either inflate overload feeds the new tree to bind, which resolves each id
 * in a fixed order and calls the private constructor only when none is missing. The first id that
 * cannot be found aborts bind with a NullPointerException naming it, so a created binding never
 * holds a null field. Callers with a root already inflated from this layout may call bind
 * directly.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * Implementing ViewBinding gives generic code access to the layout root through getRoot.
 */
public final class ActivityChangeSizeBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot as a RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final Button btnModify;

    @NonNull
    public final Button btnReload;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final LinearLayout choose;

    @NonNull
    public final LinearLayout edit;

    @NonNull
    public final ImageView imgPreview;

    @NonNull
    public final TextView imgPx;

    @NonNull
    public final TextView imgSize;

    @NonNull
    public final RadioButton rb1;

    @NonNull
    public final RadioButton rb2;

    @NonNull
    public final RadioButton rbMore;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final ImageView tvBack;

    /**
     * Private, so every instance comes from bind and has passed its checks that no view is null.
     */
    private ActivityChangeSizeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
                                      @NonNull Button btnModify, @NonNull Button btnReload,
                                      @NonNull Button btnSave, @NonNull LinearLayout choose,
                                      @NonNull LinearLayout edit, @NonNull ImageView imgPreview,
                                      @NonNull TextView imgPx, @NonNull TextView imgSize,
                                      @NonNull RadioButton rb1, @NonNull RadioButton rb2,
                                      @NonNull RadioButton rbMore, @NonNull RelativeLayout title,
                                      @NonNull ImageView tvBack) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnModify = btnModify;
        this.btnReload = btnReload;
        this.btnSave = btnSave;
        this.choose = choose;
        this.edit = edit;
        this.imgPreview = imgPreview;
        this.imgPx = imgPx;
        this.imgSize = imgSize;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rbMore = rbMore;
        this.title = title;
        this.tvBack = tvBack;
    }

    /**
     * Returns the root fixed at construction, the same object on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means the root is returned detached; the caller must attach getRoot, e.g. with
     * setContentView.
     */
    @NonNull
    public static ActivityChangeSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false and added afterwards so the returned view stays
     * the layout root, not parent, for bind. When attachToParent is true, a null parent makes
     * addView throw a NullPointerException.
     */
    @NonNull
    public static ActivityChangeSizeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after addView means a missing view throws with the root already inside parent.
        return bind(root);
    }

    /**
     * rootView must be this layout's RelativeLayout root; another root type clears every lookup
     * but fails the cast at construction with ClassCastException.
     */
    @NonNull
    public static ActivityChangeSizeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break out of this block goes straight to the throw, with id left at the lookup that
        // failed.
        missingId: {
            // Lookups follow field order; if img_size and rb_more are both absent, img_size is
            // checked first and is the one reported.
            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, R.id.bottom);
            if (bottom == null) {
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

            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.choose;
            LinearLayout choose = ViewBindings.findChildViewById(rootView, R.id.choose);
            if (choose == null) {
                break missingId;
            }

            id = R.id.edit;
            LinearLayout edit = ViewBindings.findChildViewById(rootView, R.id.edit);
            if (edit == null) {
                break missingId;
            }

            id = R.id.img_preview;
            ImageView imgPreview = ViewBindings.findChildViewById(rootView, R.id.img_preview);
            if (imgPreview == null) {
                break missingId;
            }

            id = R.id.img_px;
            // The generic result is cast to TextView on assignment; a view of another type under
            // img_px throws ClassCastException, not the missing-view message.
            TextView imgPx = ViewBindings.findChildViewById(rootView, R.id.img_px);
            if (imgPx == null) {
                break missingId;
            }

            id = R.id.img_size;
            TextView imgSize = ViewBindings.findChildViewById(rootView, R.id.img_size);
            if (imgSize == null) {
                break missingId;
            }

            id = R.id.rb_1;
            RadioButton rb1 = ViewBindings.findChildViewById(rootView, R.id.rb_1);
            if (rb1 == null) {
                break missingId;
            }

            id = R.id.rb_2;
            RadioButton rb2 = ViewBindings.findChildViewById(rootView, R.id.rb_2);
            if (rb2 == null) {
                break missingId;
            }

            id = R.id.rb_more;
            RadioButton rbMore = ViewBindings.findChildViewById(rootView, R.id.rb_more);
            if (rbMore == null) {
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

            // Reached after all fourteen lookups; the arguments follow the constructor's parameter
            // order, which matches the field order.
            return new ActivityChangeSizeBinding((RelativeLayout) rootView, bottom, btnModify,
                    btnReload, btnSave, choose, edit, imgPreview, imgPx, imgSize, rb1, rb2, rbMore,
                    title, tvBack);
        }
        // For example, a missing img_px gives "Missing required view with ID:
        // com.ixlatia.txgj:id/img_px".
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception at bind time keeps a layout that lacks a view from producing a
        // binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
