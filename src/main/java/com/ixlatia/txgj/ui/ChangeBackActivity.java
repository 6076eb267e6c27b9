/*
 * Lets the user pick a JPEG or PNG image, choose a background option and submit the image for a
 * background change, then moves on to a queue screen. The picked image is kept as selectedUri and
 * previewed, while the radio buttons set type and color, and the last option fetches a color from
 * ColorPickerActivity. Submitting checks the shared user's score, uploads the file through
 * FileHelper and asks the presenter for a record. When returnRecordInfo arrives, it calls
 * getChangeBack with or without color. returnSuccess deducts a point locally and through ApiUrl
 * before opening CommonActivity, and payment events from the event bus adjust the same score.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.ChangeBackContract;
import com.ixlatia.txgj.databinding.ActivityChangeBackBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.FileLoadingPopup;
import com.ixlatia.txgj.presenter.ChangeBackPresenter;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeBackActivity extends BaseMVPActivity<ActivityChangeBackBinding, ChangeBackContract.View, ChangeBackPresenter> implements ChangeBackContract.View{

    private Uri selectedUri; // 用于保存选中的图片URI
    /**
     * Both the image chooser and ColorPickerActivity are started with this code, so
     * onActivityResult tells them apart only by resultCode: RESULT_OK for an image, 1 for a color.
     */
    public static final int REQUEST_SELECT_PICTURE = 1; // 选择图片请求码

    /**
     * Shown instead of uploading when the user's score is zero or below; built once in initView
     * with this activity passed to initData.
     */
    private BasePopupView custom;
    /**
     * Stays visible from the start of the upload until the upload fails or returnRecordInfo has
     * dispatched the change request.
     */
    private BasePopupView fileLoading;

    /**
     * Hex color sent with solid-background requests; it keeps its last value when transparent is
     * picked, but type 0 never sends it.
     */
    private String color = "#000000";
    /**
     * 0 transparent, 1 white, 2 blue, 3 red, 4 custom; returnRecordInfo only distinguishes 0 from
     * any other value.
     */
    private int type = 0;

    private AlertDialog colorDialog;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives payment results only
        // while this screen exists.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup cp = new CustomPopup(mContext);
        cp.initData(mActivity);
        custom = new XPopup.Builder(mContext)
                .asCustom(cp);
        fileLoading = new XPopup.Builder(mContext)
                .asCustom(new FileLoadingPopup(mContext));

    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the URI cleared, checkAndSave refuses to submit until a new image is
                // picked; the preview view is only hidden.
                selectedUri = null;
                updateUI(false);
            }
        });
        viewBinding.btnFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });
        viewBinding.rbTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Color is left unchanged because the transparent request ignores it.
                type = 0;
            }
        });
        viewBinding.rbWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                color = "#FFFFFF";
            }
        });
        viewBinding.rbBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                color = "#438EDB";
            }
        });
        viewBinding.rbRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                color = "#D9001B";
            }
        });
        viewBinding.rbOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set before the picker opens; if the picker returns resultCode 1 without
                // a color extra, onActivityResult reverts to transparent.
                type = 4;

                Intent gotoColorActivity = new Intent(mContext, ColorPickerActivity.class);
                startActivityForResult(gotoColorActivity, REQUEST_SELECT_PICTURE);
            }
        });
    }

    /**
     * Preconditions are checked in order: an image must be selected, the user usage must exist
     * (otherwise nothing happens), and the score must be positive. For example, a score of 0 opens
     * the custom popup, while a score of 3 proceeds to upload and drops to 2 only after
     * returnSuccess.
     */
    private void checkAndSave() {
        if (selectedUri == null) {
            showToast("请先上传图片");
            return;
        }
        if (MainActivity.user.getUserUsage() == null) return;
        if (MainActivity.user.getUserUsage().getScore() <= 0) {
            custom.show();
        } else {
            String path = FileHelper.getFilePathFromUri(mContext, selectedUri);
            // A null path means the URI could not be mapped to a file, so no upload starts and the
            // loading popup is never shown.
            if (path == null) {
                showToast("图片读取失败，请重新选择");
                return;
            }
            File file = new File(path);

            fileLoading.show();

            FileHelper.upLoadFile(file, new FileHelper.onUploadSuccess() {
                @Override
                public void onSuccess(String path, String name) {
                    // The upload callback signals failure by passing "-1" as name; the popup is
                    // dismissed here because returnRecordInfo will not run.
                    if (name.equals("-1")) {
                        showToast("文件上传失败，请稍后重试");
                        if (fileLoading.isShow()) fileLoading.dismiss();
                    } else {
                        presenter.getRecordInfo(path, name);
                    }
                }
            });

        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered once initView registers;
     * runs on the main thread with priority 1.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");
            // A plain payment success adds one point, e.g. 0 becomes 1, which lets checkAndSave
            // proceed to upload.
            int score = MainActivity.user.getUserUsage().getScore();
            score += 1;
            MainActivity.user.getUserUsage().setScore(score);
        } else if (event.getCode().equals("success_vip")) {
            int score = MainActivity.user.getUserUsage().getScore();
            // A VIP purchase adds 20 points and also marks the user as VIP.
            score += 20;
            MainActivity.user.getUserUsage().setScore(score);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image branch: the picked image is decoded from its content stream and previewed before
        // updateUI swaps the chooser for the preview.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            selectedUri = data.getData();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(selectedUri),
                        null,
                        new BitmapFactory.Options()
                );
                GlideUtils.INSTANCE.loadImage(
                        bitmap,
                        viewBinding.imgPreview
                );
                updateUI(true);
            } catch (FileNotFoundException | SecurityException e) {
                // Reset so that checkAndSave still treats the selection as missing after an
                // unreadable image.
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
            }
        }
        // Color branch, reached only when ColorPickerActivity returns resultCode 1; any other
        // non-OK result leaves type and color unchanged.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == 1) {
            if (data != null && data.hasExtra("color")) {
                // 获取颜色数据
                color = data.getStringExtra("color");
            } else {
                showToast("未选择颜色");
                // Without a color, type 4 would send the previous color, so the choice falls back
                // to transparent and the radio button is checked to match.
                type = 0;
                viewBinding.rbTrans.setChecked(true);
            }
        }
    }


    /**
     * Shows either the chooser area or the preview, never both.
     */
    private void updateUI(boolean hasImage) {
        if (hasImage) {
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // 指定支持的MIME类型
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(
                Intent.createChooser(intent, "选择图片"),
                REQUEST_SELECT_PICTURE
        );
    }

    @Override
    public ChangeBackPresenter createPresenter() {
        return new ChangeBackPresenter();
    }

    @Override
    public void returnSuccess(UploadFunctionBean.ResultBean result) {
        // 扣除本次使用的积分
        int score = MainActivity.user.getUserUsage().getScore();
        // The local score and the server-side count (via ApiUrl.decScore) are both reduced here,
        // after the change request has succeeded.
        score -= 1;
        MainActivity.user.getUserUsage().setScore(score);
        ApiUrl.decScore();

        // The queue position is passed as display text to CommonActivity, and finish removes this
        // screen so that back does not return to the submitted form.
        int queueNumber = result.getQueue();
        // 实现页面跳转
        Intent toCommon = new Intent(mActivity, CommonActivity.class);
        toCommon.putExtra("queue", "当前排队：" + queueNumber);
        toCommon.putExtra("type", "换底色");
        startActivity(toCommon);
        finish();
    }

    @Override
    public void returnRecordInfo(String picName, String recordId) {
        if (type == 0) {
            // 透明换底
            presenter.getChangeBack(picName, recordId);
        } else {
            // 固底
            presenter.getChangeBack(picName, recordId, color);
        }

        // The loading popup stays up through getRecordInfo and closes here once the change request
        // has been dispatched, before its result arrives.
        if (fileLoading.isShow()) fileLoading.dismiss();
    }
}
