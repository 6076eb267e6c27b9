/*
 * Inflates activity_change_dpi and binds twelve of its views, among them three radio buttons and
 * three buttons, to public final fields alongside the RelativeLayout root. Control passes from
 * either inflate overload to bind, and from bind to the private constructor only after every
 * lookup has produced a view. The first absent id ends bind with a NullPointerException naming
 * that id, so no partly filled instance is ever created. bind can also be called on its own with a
 * root inflated elsewhere from this layout.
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
 * Implements ViewBinding, so code that only knows the interface can still fetch the layout root
 * via getRoot.
 */
public final class ActivityChangeDpiBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as RelativeLayout so callers can use it without casting.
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
    public final RadioButton rb300;

    @NonNull
    public final RadioButton rb72;

    @NonNull
    public final RadioButton rbZdy;

    @NonNull
    public final RelativeLayout title;

    @NonNull
    public final ImageView tvBack;

    /**
     * Private; instances come only from bind, which guarantees each argument is non-null before
     * this runs.
     */
    private ActivityChangeDpiBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
                                     @NonNull Button btnModify, @NonNull Button btnReload,
                                     @NonNull Button btnSave, @NonNull LinearLayout choose,
                                     @NonNull LinearLayout edit, @NonNull ImageView imgPreview,
                                     @NonNull RadioButton rb300, @NonNull RadioButton rb72,
                                     @NonNull RadioButton rbZdy, @NonNull RelativeLayout title,
                                     @NonNull ImageView tvBack) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnModify = btnModify;
        this.btnReload = btnReload;
        this.btnSave = btnSave;
        this.choose = choose;
        this.edit = edit;
        this.imgPreview = imgPreview;
        this.rb300 = rb300;
        this.rb72 = rb72;
        this.rbZdy = rbZdy;
        this.title = title;
        this.tvBack = tvBack;
    }

    /**
     * Always returns the one root stored at construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root stays detached and the caller must attach getRoot, for
     * instance with setContentView.
     */
    @NonNull
    public static ActivityChangeDpiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view equal to the layout root, which
     * bind needs; attaching happens afterwards with addView. attachToParent true needs a non-null
     * parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityChangeDpiBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_dpi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be the RelativeLayout at the top of this layout; the cast on construction
     * throws ClassCastException otherwise, even when every lookup succeeded.
     */
    @NonNull
    public static ActivityChangeDpiBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every break jumps out of this block to the throw below, leaving id set to the lookup
        // that failed.
        missingId: {
            // Order matters for the report: if rb_72 and rb_zdy are both absent, rb_72 is looked
            // up first and is the one named.
            id = R.id.bottom;
            // A null result ends binding; a view of the wrong type under this id instead fails the
            // implicit cast with ClassCastException.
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

            id = R.id.rb_300;
            RadioButton rb300 = ViewBindings.findChildViewById(rootView, R.id.rb_300);
            if (rb300 == null) {
                break missingId;
            }

            id = R.id.rb_72;
            RadioButton rb72 = ViewBindings.findChildViewById(rootView, R.id.rb_72);
            if (rb72 == null) {
                break missingId;
            }

            id = R.id.rb_zdy;
            RadioButton rbZdy = ViewBindings.findChildViewById(rootView, R.id.rb_zdy);
            if (rbZdy == null) {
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

            // All twelve views were found; arguments follow the constructor's parameter order,
            // which matches the field order.
            return new ActivityChangeDpiBinding((RelativeLayout) rootView, bottom, btnModify, btnReload,
                    btnSave, choose, edit, imgPreview, rb300, rb72, rbZdy, title, tvBack);
        }
        // For example, a missing rb_zdy yields "Missing required view with ID:
        // com.ixlatia.txgj:id/rb_zdy".
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is raised at bind time so the failure points at the layout rather
        // than at later field use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
