/*
 * Inflates activity_change_size2 and binds seventeen of its views, five EditText inputs, a
 * Spinner, three buttons, several LinearLayout containers and two ImageViews among them, to public
 * final fields next to the RelativeLayout root. The path runs from either inflate overload into
 * bind, which checks each id in turn and builds the instance through the private constructor only
 * once all are found. A missing id stops bind with a NullPointerException naming it, so no field
 * of a created binding is null. bind also accepts a root inflated elsewhere, provided it comes
 * from this layout.
 */
package com.ixlatia.txgj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlatia.txgj.R;

/**
 * As a ViewBinding, it lets generic helpers obtain the layout root through getRoot.
 */
public final class ActivityChangeSize2Binding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it typed as RelativeLayout.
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
    public final EditText etCmHeight;

    @NonNull
    public final EditText etCmWidth;

    @NonNull
    public final EditText etDpi;

    @NonNull
    public final EditText etPxHeight;

    @NonNull
    public final EditText etPxWidth;

    @NonNull
    public final ImageView imgPreview;

    @NonNull
    public final LinearLayout llDpi;

    @NonNull
    public final LinearLayout llMode;

    @NonNull
    public final LinearLayout llPx;

    @NonNull
    public final Spinner spMode;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final ImageView tvBack;

    private ActivityChangeSize2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
                                       @NonNull Button btnModify, @NonNull Button btnReload,
                                       @NonNull Button btnSave, @NonNull LinearLayout choose,
                                       @NonNull EditText etCmHeight, @NonNull EditText etCmWidth,
                                       @NonNull EditText etDpi, @NonNull EditText etPxHeight,
                                       @NonNull EditText etPxWidth, @NonNull ImageView imgPreview,
                                       @NonNull LinearLayout llDpi, @NonNull LinearLayout llMode,
                                       @NonNull LinearLayout llPx, @NonNull Spinner spMode,
                                       @NonNull RelativeLayout title, @NonNull ImageView tvBack) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnModify = btnModify;
        this.btnReload = btnReload;
        this.btnSave = btnSave;
        this.choose = choose;
        this.etCmHeight = etCmHeight;
        this.etCmWidth = etCmWidth;
        this.etDpi = etDpi;
        this.etPxHeight = etPxHeight;
        this.etPxWidth = etPxWidth;
        this.imgPreview = imgPreview;
        this.llDpi = llDpi;
        this.llMode = llMode;
        this.llPx = llPx;
        this.spMode = spMode;
        this.title = title;
        this.tvBack = tvBack;
    }

    /**
     * Same root object each time; the binding never replaces it after construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is not attached and gets no LayoutParams from a container; the
     * caller attaches getRoot, e.g. via setContentView.
     */
    @NonNull
    public static ActivityChangeSize2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams for the root; inflating with attachToRoot false keeps the
     * returned view equal to the layout root rather than parent, so bind gets the right tree. If
     * attachToParent is true, parent must not be null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityChangeSize2Binding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_size2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view is reported only once the root already sits
        // inside parent.
        return bind(root);
    }

    /**
     * Expects the RelativeLayout root of this layout; any other root type passes the lookups but
     * fails the cast at construction with ClassCastException.
     */
    @NonNull
    public static ActivityChangeSize2Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block, skipping the return and reaching the throw
        // with id naming the view that was absent.
        missingId: {
            // Lookups follow field order; if et_dpi and sp_mode are both missing, et_dpi is
            // checked first and alone appears in the message.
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

            id = R.id.et_cm_height;
            // Assigning to EditText casts the generic result, so a different view type under
            // et_cm_height throws ClassCastException instead of the missing-view message.
            EditText etCmHeight = ViewBindings.findChildViewById(rootView, R.id.et_cm_height);
            if (etCmHeight == null) {
                break missingId;
            }

            id = R.id.et_cm_width;
            EditText etCmWidth = ViewBindings.findChildViewById(rootView, R.id.et_cm_width);
            if (etCmWidth == null) {
                break missingId;
            }

            id = R.id.et_dpi;
            EditText etDpi = ViewBindings.findChildViewById(rootView, R.id.et_dpi);
            if (etDpi == null) {
                break missingId;
            }

            id = R.id.et_px_height;
            EditText etPxHeight = ViewBindings.findChildViewById(rootView, R.id.et_px_height);
            if (etPxHeight == null) {
                break missingId;
            }

            id = R.id.et_px_width;
            EditText etPxWidth = ViewBindings.findChildViewById(rootView, R.id.et_px_width);
            if (etPxWidth == null) {
                break missingId;
            }

            id = R.id.img_preview;
            ImageView imgPreview = ViewBindings.findChildViewById(rootView, R.id.img_preview);
            if (imgPreview == null) {
                break missingId;
            }

            id = R.id.ll_dpi;
            LinearLayout llDpi = ViewBindings.findChildViewById(rootView, R.id.ll_dpi);
            if (llDpi == null) {
                break missingId;
            }

            id = R.id.ll_mode;
            LinearLayout llMode = ViewBindings.findChildViewById(rootView, R.id.ll_mode);
            if (llMode == null) {
                break missingId;
            }

            id = R.id.ll_px;
            LinearLayout llPx = ViewBindings.findChildViewById(rootView, R.id.ll_px);
            if (llPx == null) {
                break missingId;
            }

            id = R.id.sp_mode;
            // Only the Spinner's presence is checked here; its adapter and selection are left to
            // whoever uses the binding.
            Spinner spMode = ViewBindings.findChildViewById(rootView, R.id.sp_mode);
            if (spMode == null) {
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

            // All seventeen lookups succeeded; the arguments follow the constructor's parameter
            // order, which matches the field order.
            return new ActivityChangeSize2Binding((RelativeLayout) rootView, bottom, btnModify,
                    btnReload, btnSave, choose, etCmHeight, etCmWidth, etDpi, etPxHeight, etPxWidth,
                    imgPreview, llDpi, llMode, llPx, spMode, title, tvBack);
        }
        // For example, if sp_mode is absent the message reads "Missing required view with ID:
        // com.ixlatia.txgj:id/sp_mode".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing at bind time surfaces a layout that lacks a view immediately, not at some later
        // field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
