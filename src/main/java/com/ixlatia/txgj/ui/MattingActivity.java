/*
 * Lets the user pick a JPEG or PNG image, choose a background (transparent, white, blue, red or a
 * colour from ColorPickerActivity) and submit it for portrait matting, paid for with one point
 * from the score held on the static MainActivity.user. A tap on the fix button runs checkAndSave,
 * which uploads the file through FileHelper and passes the returned path and name to the
 * presenter. The contract callbacks returnRecordInfo and returnSuccess then send the matting
 * request with the chosen background and open CommonActivity with the queue position. The type and
 * color fields are written by the radio buttons and the colour picker result, and are read only
 * when returnRecordInfo runs. Sticky EventBus events adjust the same shared score.
 */
package com.ixlatia.txgj.ui;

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
import com.ixlatia.txgj.contract.MattingContract;
import com.ixlatia.txgj.databinding.ActivityMattingBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.FileLoadingPopup;
import com.ixlatia.txgj.presenter.MattingPresenter;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MattingActivity extends BaseMVPActivity<ActivityMattingBinding, MattingContract.View, MattingPresenter> implements MattingContract.View {
    /**
     * Shared by the gallery picker and ColorPickerActivity; onActivityResult tells them apart by
     * result code: RESULT_OK (-1) for the gallery and 1 for the colour picker.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Null until a picture loads; checkAndSave refuses to upload while it is null, and both the
     * reload button and a failed read reset it.
     */
    private Uri selectedUri;
    /**
     * custom opens when the score is zero or less; fileLoading stays up from the start of the
     * upload until returnRecordInfo or an upload failure closes it.
     */
    private BasePopupView custom, fileLoading;

    /**
     * With type 4 this keeps its earlier value until the picker returns one, so a cancelled picker
     * leaves type 4 with that value, for example the initial black.
     */
    private String color = "#000000";
    /**
     * 0 transparent, 1 white, 2 blue, 3 red, 4 colour from the picker.
     */
    private int type = 0;
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent gets score events only while
        // this screen exists.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        // Built once and reused for every low-score tap.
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
                // Clearing the uri makes checkAndSave reject the next tap until a new picture is
                // picked.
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

        viewBinding.rbTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves color unchanged; only type 0 makes returnRecordInfo leave the colour out.
                type = 0;
            }
        });
        viewBinding.rbWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                color = "#FFFFFF";
            }
        });
        viewBinding.rbBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                color = "#02A7F0";
            }
        });
        viewBinding.rbRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                color = "#D9001B";
            }
        });
        viewBinding.rbOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 4;
                Intent intent = new Intent(mContext, ColorPickerActivity.class);
                // Same request code as the gallery; the picker's result code 1 sends its reply to
                // the colour branch of onActivityResult.
                startActivityForResult(intent, REQUEST_SELECT_PICTURE);
            }
        });



    }


    /**
     * Sticky delivery hands over an event that was posted before this screen registered. "success"
     * adds one point, "success_vip" adds 20 and sets VIP, "fail" only shows a toast, and any other
     * code is ignored.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode().equals("success")) {
            showToast("成功获取1积分!");
            int i = MainActivity.user.getUserUsage().getScore() + 1;
            MainActivity.user.getUserUsage().setScore(i);
        } else if (event.getCode().equals("success_vip")) {
            int i = MainActivity.user.getUserUsage().getScore() + 20;
            MainActivity.user.getUserUsage().setScore(i);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }


    private void checkAndSave() {
        if (selectedUri == null) {
            showToast("请先上传图片");
            return;
        }
        // Only the local score is checked; with a score of 0 the popup opens and nothing is
        // uploaded.
        if (MainActivity.user.getUserUsage().getScore() <= 0) {
            custom.show();
            return;
        }
        //上传源文件到服务器进行抠图
        String filePath = FileHelper.getFilePathFromUri(mContext, selectedUri);
        // Returning here happens before the loading popup is shown, so nothing needs to be closed.
        if (filePath == null) {
            showToast("图片读取失败，请重新选择");
            return;
        }
        File file = new File(filePath);
        fileLoading.show();
        // The callback signals failure with name "-1", and only then is the loading popup closed
        // here. On success returnRecordInfo closes it.
        FileHelper.upLoadFile(file, (path, name) -> {
            if (name.equals("-1")) {
                showToast("文件上传失败，请稍后重试");
                if (fileLoading.isShow()) {
                    fileLoading.dismiss();
                }
            } else {
                // The matting request itself is sent later, from returnRecordInfo, so the
                // background choice at that moment is the one used.
                presenter.getRecordInfo(path, name);
            }
        });
}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
            // Gallery reply; RESULT_OK is -1, so it never clashes with the colour picker's result
            // code 1.
            selectedUri = data.getData();
            try {
                InputStream inputStream = getContentResolver().openInputStream(selectedUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoded only for the preview; the upload reads the file again through the uri.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                GlideUtils.INSTANCE.loadImage(bitmap, viewBinding.imgPreview);
                updateUI(true);
            } catch (FileNotFoundException | SecurityException e) {
                // Clearing the uri stops checkAndSave from uploading a picture that could not be
                // read.
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
            }
        }
        // A reply with a colour extra keeps that string as it is; a reply without one falls back
        // to transparent and checks its radio button again.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == 1) {
            if (data != null && data.hasExtra("color")) {
                color = data.getStringExtra("color");
            } else {
                showToast("未选择颜色");
                type = 0;
                viewBinding.rbTrans.setChecked(true);
            }
        }
    }


    private void updateUI(boolean show) {
        if (show) {//选择了图片
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
        }

    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        Intent chooserIntent = Intent.createChooser(intent, "选择图片");
        startActivityForResult(chooserIntent, REQUEST_SELECT_PICTURE);
    }

    @Override
    public void returnSuccess(UploadFunctionBean.ResultBean resultBean) {
        // The point is spent only after the matting request succeeds; for example, a score of 3
        // becomes 2 locally before ApiUrl.decScore is called.
        int newScore = MainActivity.user.getUserUsage().getScore() - 1;
        MainActivity.user.getUserUsage().setScore(newScore);
        ApiUrl.decScore();
        int queue = resultBean.getQueue();
        Intent intent = new Intent(mActivity, CommonActivity.class);
        intent.putExtra("queue", "当前排队：" + queue);
        intent.putExtra("type", "人像抠图");
        startActivity(intent);
        // Finishing removes this screen, so going back from CommonActivity does not return here.
        finish();
    }

    @Override
    public void returnRecordInfo(String picName, String recordId) {
        // Type 0 sends no colour (transparent); types 1 to 4 send the current colour string.
        if (type == 0) {
            presenter.getMatting(picName, recordId);
        } else {
            presenter.getMatting(picName, recordId, color);
        }
        if (fileLoading.isShow()) {
            fileLoading.dismiss();
        }
    }

    @Override
    public MattingPresenter createPresenter() {
        return new MattingPresenter();
    }
}
