/*
 * Sends a picked image to a server for quality repair and charges one score point for each job the
 * server accepts. After the pick, onActivityResult keeps selectedUri and shows a preview. The fix
 * button checks the score, resolves a file path, shows a loading popup and uploads the file. The
 * upload callback passes path and name to presenter.getRecordInfo, which calls back
 * returnRecordInfo; that starts getFixPhoto and closes the popup. returnSuccess then takes the
 * point, opens CommonActivity with the queue position and finishes this screen. EventBus payment
 * events, registered in initView and unregistered in onDestroy, update the shared score and VIP
 * flag.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.FixPhotoContract;
import com.ixlatia.txgj.databinding.ActivityFixPhotoBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.FileLoadingPopup;
import com.ixlatia.txgj.presenter.FixPhotoPresenter;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FixPhotoActivity extends BaseMVPActivity<ActivityFixPhotoBinding, FixPhotoContract.View, FixPhotoPresenter> implements FixPhotoContract.View {

    /**
     * Request code matched in onActivityResult to recognise the picker result.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;

    /**
     * Only the uri is kept, not the decoded image; null means nothing is ready to upload.
     */
    private Uri selectedUri;
    /**
     * Loading popup that stays visible from the start of the upload until the record info arrives
     * or the upload fails.
     */
    private BasePopupView fileLoading;
    private BasePopupView custom;


    @Override
    public void initView() {
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        custom = new XPopup.Builder(mContext).asCustom(customPopup);
        fileLoading = new XPopup.Builder(mContext).asCustom(new FileLoadingPopup(mContext));
    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewBinding.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
            }
        });
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedUri = null;
                updateUI(false);
            }
        });
        viewBinding.btnFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndSave();
            }
        });
    }

    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // "success" adds one point, "success_vip" adds 20 and sets VIP, "fail" shows a toast; the
        // sticky flag delivers an event posted before registration once initView registers.
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");
            int score = MainActivity.user.getUserUsage().getScore();
            score += 1;
            MainActivity.user.getUserUsage().setScore(score);
        } else if (event.getCode().equals("success_vip")) {
            int score = MainActivity.user.getUserUsage().getScore();
            score += 20;
            MainActivity.user.getUserUsage().setScore(score);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }


    /**
     * The score is only checked here; the point is taken in returnSuccess, so a failed upload or a
     * rejected request costs nothing. VIP status is not consulted, so VIP users also need a point.
     */
    private void checkAndSave() {
        if (selectedUri == null) {
            showToast("请先上传图片");
            return;
        }
        int score = MainActivity.user.getUserUsage().getScore();
        if (score > 0) {
            // Resolves the content uri to a local path; when that fails the user is asked to pick
            // again and nothing is uploaded.
            String filePath = FileHelper.getFilePathFromUri(mContext, selectedUri);
            if (filePath == null) {
                showToast("图片读取失败，请重新选择");
                return;
            }
            File file = new File(filePath);
            fileLoading.show();
            FileHelper.upLoadFile(file, new FileHelper.onUploadSuccess() {
                @Override
                public void onSuccess(String path, String name) {
                    // A name of "-1" signals a failed upload. The loading popup is closed here
                    // because the presenter chain will not run.
                    if (name.equals("-1")) {
                        showToast("文件上传失败，请稍后重试");
                        if (fileLoading.isShow()) {
                            fileLoading.dismiss();
                        }
                    } else {
                        // The loading popup stays open while the presenter looks up the record;
                        // returnRecordInfo closes it.
                        presenter.getRecordInfo(path, name);
                    }

                }
            });
        } else {//钱包弹窗
            custom.show();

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

        // Cancelled picks and other request codes leave the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            selectedUri = data.getData();
            try {
                // The stream is decoded only for the preview and the bitmap is not kept; on a read
                // failure the uri is cleared, so checkAndSave will refuse to upload.
                InputStream is = getContentResolver().openInputStream(selectedUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                //显示
                GlideUtils.INSTANCE.loadImage(bitmap, viewBinding.imgPreview);
            } catch (FileNotFoundException | SecurityException e) {
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
                return;
            }
            updateUI(true);
        }
    }

    private void updateUI(boolean open) {
        if (open) {
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
        }
    }

    private void pickFromGallery() {
        // Initialize a new Intent instance
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] extraMimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);
        }
        // Launch intent
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SELECT_PICTURE);
    }

    @Override
    public FixPhotoPresenter createPresenter() {
        return new FixPhotoPresenter();
    }

    /**
     * Called once the fix job is accepted: the local score drops by one and ApiUrl.decScore is
     * called, and the returned queue position goes to CommonActivity as "当前排队：<n>". finish() keeps
     * Back from returning here.
     */
    @Override
    public void returnSuccess(UploadFunctionBean.ResultBean result) {
        int score = MainActivity.user.getUserUsage().getScore();
        score -= 1;
        MainActivity.user.getUserUsage().setScore(score);
        ApiUrl.decScore();


        int queue = result.getQueue();
        Intent intent = new Intent(mActivity, CommonActivity.class);
        intent.putExtra("queue", "当前排队：" + queue);
        intent.putExtra("type", "修复画质");
        startActivity(intent);
        finish();
    }

    /**
     * Second presenter step: starts the fix request with the picture name and record id, then
     * closes the loading popup without waiting for returnSuccess.
     */
    @Override
    public void returnRecordInfo(String picName, String recordId) {
        presenter.getFixPhoto(picName, recordId);
        if (fileLoading.isShow()) {
            fileLoading.dismiss();
        }
    }
}
