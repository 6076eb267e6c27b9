/*
 * Lets the user pick a JPEG or PNG and send it off for quality repair, spending one point for each
 * accepted request. After a pick, the fix button checks the shared score on MainActivity.user,
 * uploads the file through FileHelper, and then asks the presenter for a record. returnRecordInfo
 * passes that record back to the presenter, and returnSuccess charges the point and opens
 * CommonActivity with the queue position. Pay events on the event bus raise the shared score or
 * set the VIP flag.
 */
package com.ixlatia.txgj.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.PersonPhotoContract;
import com.ixlatia.txgj.databinding.ActivityPersonPhotoBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.FileLoadingPopup;
import com.ixlatia.txgj.presenter.PersonPhotoPresenter;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonPhotoActivity extends BaseMVPActivity<ActivityPersonPhotoBinding, PersonPhotoContract.View, PersonPhotoPresenter> implements PersonPhotoContract.View {
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Set by a successful pick and cleared by a reset or a failed read; while it is null, the fix
     * button asks for an image.
     */
    private Uri selectedUri;
    /**
     * custom is the popup offered when no points remain; fileLoading is shown while the upload
     * runs.
     */
    private BasePopupView custom, fileLoading;


    @Override
    public void initView() {
        // Unregistered in onDestroy, so pay events reach this screen only while it exists.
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
                // Returns to the picker state and forgets the selected image.
                updateUI(false);
            }
        });
        viewBinding.btnFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });
    }

    /**
     * "success" adds one point, "success_vip" adds twenty points and sets the VIP flag, and "fail"
     * only shows a toast. Because the subscription is sticky, a sticky Event still held by the bus
     * is also delivered when initView registers.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");
            int point = MainActivity.user.getUserUsage().getScore() + 1;
            MainActivity.user.getUserUsage().setScore(point);
        } else if (event.getCode().equals("success_vip")) {
            int point = MainActivity.user.getUserUsage().getScore() + 20;
            MainActivity.user.getUserUsage().setScore(point);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }

    // 检查并保存选定的图片
    private void checkAndSave() {
        if (selectedUri == null) {
            showToast("请先上传图片");
        } else {
            // VIP status does not bypass this check: any score of zero or below opens the purchase
            // popup.
            if (MainActivity.user.getUserUsage().getScore() <= 0) {
                custom.show();
            } else {
                // The content URI is turned into a file path so that it can be uploaded as a File;
                // null means no path could be found.
                String absolutePath = FileHelper.getFilePathFromUri(mContext, selectedUri);
                if (absolutePath == null) {
                    showToast("图片读取失败，请重新选择");
                    return;
                }
                File file = new File(absolutePath);
                // Shown before the upload starts, and dismissed either when the upload fails or
                // when returnRecordInfo arrives.
                fileLoading.show();

                FileHelper.upLoadFile(file, new FileHelper.onUploadSuccess() {
                    @Override
                    public void onSuccess(String path, String name) {
                        // A name of "-1" is the upload helper's failure signal. No point is
                        // charged in that case.
                        if (name.equals("-1")) {
                            showToast("文件上传失败，请稍后重试");
                            if (fileLoading.isShow()) {
                                fileLoading.dismiss();
                            }
                        } else {
                            // Hands the uploaded path and name to the presenter, whose answer
                            // arrives in returnRecordInfo.
                            presenter.getRecordInfo(path, name);
                        }
                    }
                });
            }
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
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                selectedUri = data.getData();
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoded only for the preview; the upload later reads the file through its
                    // path, not through this bitmap.
                    final Bitmap targetBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
                    updateUI(true);
                } catch (FileNotFoundException | SecurityException e) {
                    // Forgetting the URI makes the fix button ask for a new pick.
                    selectedUri = null;
                    showToast("图片读取失败，请重新选择");
                }
            }
        }
    }


    /**
     * true hides the picker and shows the preview; false does the reverse and drops the URI.
     */
    private void updateUI(boolean isPhotoSelected) {
        if (isPhotoSelected) {
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            selectedUri = null;
        }
    }

    // 从图库中选择图片的方法
    private void pickFromGallery() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // 指定支持的 MIME 类型
        String[] mimeTypes = {"image/jpeg", "image/png"};
        pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(pickPhotoIntent, "选择图片"), REQUEST_SELECT_PICTURE);
    }

    /**
     * The point is charged only at this step, after the task has been accepted: the shared score
     * is lowered and the server is told through ApiUrl.decScore(). The queue number is passed to
     * CommonActivity as display text, and then this screen closes.
     */
    @Override
    public void returnSuccess(UploadFunctionBean.ResultBean result) {
        //下发任务，返回队列
        //令次数-1
        int point = MainActivity.user.getUserUsage().getScore() - 1;
        MainActivity.user.getUserUsage().setScore(point);
        ApiUrl.decScore();

        int queueNum = result.getQueue();
        Intent intent = new Intent(mActivity, CommonActivity.class);
        intent.putExtra("queue", "当前排队：" + queueNum);
        intent.putExtra("type", "修复画质");
        startActivity(intent);
        finish();
    }

    @Override
    public void returnRecordInfo(String picName, String recordId) {
        // Passes the returned record name and id on to the presenter's next request; the loading
        // popup is closed once that request has been issued.
        presenter.getPersonPhoto(picName, recordId);
        if (fileLoading.isShow()) {
            fileLoading.dismiss();
        }
    }


    @Override
    public PersonPhotoPresenter createPresenter() {
        return new PersonPhotoPresenter();
    }
}
