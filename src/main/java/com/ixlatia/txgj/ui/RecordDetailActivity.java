/*
 * Shows one processing record passed in through intent extras, asks the presenter for its details,
 * and lets the user delete the record or save its result image to the album. The presenter calls
 * back returnDetail, which stores the status and result URL and sets the save button to one of
 * three modes. The save button's click handler reads its own label to decide which mode is active,
 * so that label is the state shared between the two. Deletion goes through a confirm popup built
 * in initView, and returnDeleteSuccess closes the screen.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseMVPActivity;
import com.ixlatia.txgj.bean.RecordDetailBean;
import com.ixlatia.txgj.contract.RecordDetailContract;
import com.ixlatia.txgj.databinding.ActivityRecordDetailBinding;
import com.ixlatia.txgj.popup.ConfirmPopup;
import com.ixlatia.txgj.popup.LoadingPopup;
import com.ixlatia.txgj.presenter.RecordDetailPresenter;
import com.ixlatia.txgj.utils.BitmapUtil;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;

public class RecordDetailActivity extends BaseMVPActivity<ActivityRecordDetailBinding,RecordDetailContract.View, RecordDetailPresenter> implements RecordDetailContract.View {

    private String title;
    private int id;
    private int status;
    private String afterImgUrl;
    private String statusMsg;
    private ConfirmPopup confirmPopup;
    private BasePopupView loadingPopup;

    @Override
    public void initView() {
        // Both popups are built once here and reused by every click; the click handlers and
        // returnDetail call show or isShow on them, so they must exist before either runs.
        confirmPopup = new ConfirmPopup(mContext);
        loadingPopup = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new LoadingPopup(mContext));
        confirmPopup.initData("提示", "是否确认删除？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPopup.dismiss();
                // The id field is read when the confirm button is pressed, so the request uses the
                // id stored in initData.
                presenter.deleteRecord(id);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Missing "id" or "status" extras default to 0.
        id = intent.getIntExtra("id",0);
        status  = intent.getIntExtra("status",0);
        statusMsg  = intent.getStringExtra("statusMsg");
        // The returned detail later overwrites the status taken from the intent and may retitle
        // the screen.
        presenter.getDetail(id);
        viewBinding.tvTitle.setText(title);
    }

    @Override
    public void initClick() {
        viewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(mContext).asCustom(confirmPopup)
                        .show();
            }
        });
        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label set in returnDetail doubles as the mode flag. The refresh label
                // re-requests the detail; any other label falls through to the status and URL
                // checks.
                String buttonText = viewBinding.btnSave.getText().toString();
                if(buttonText.equals("刷新")){
                    presenter.getDetail(id);
                    // The popup shown here is dismissed in returnDetail when the new detail
                    // arrives.
                    loadingPopup.show();
                    return;
                }
                // Only statuses 2 and 11 have a result image. Any other status, for example 5,
                // only shows statusMsg from the intent.
                if(status!=2 && status!=11) {
                    showToast(statusMsg);
                    return;
                }
                if(afterImgUrl == null || afterImgUrl.isEmpty()) {
                    showToast("图像异常");
                    return;
                }
                loadingPopup.show();
                // The download and the file write run off the UI thread. The toast and popup
                // changes are posted back with runOnUiThread.
                new Thread(new Runnable() {
                    public void run () {
                        Bitmap bitmap = BitmapUtil.getBitmap(afterImgUrl);
                        if(bitmap != null){
                            boolean saved;
                            if(afterImgUrl.endsWith(".png")) { //PNG 图片按 PNG 格式保存以保留透明通道
                                saved = FileHelper.saveBitmapToAlbum(mContext, bitmap, Bitmap.CompressFormat.PNG);
                            }else{
                                // Any URL not ending in ".png", for example one ending in ".jpg",
                                // uses the two-argument save, and FileHelper picks the format.
                                saved = FileHelper.saveBitmapToAlbum(mContext, bitmap);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(saved){
                                        showToast("保存成功");
                                        // The presenter is told to change the record's state only
                                        // after a successful save.
                                        presenter.changeState(id);
                                    }else{
                                        showToast("保存失败");
                                    }
                                    if(loadingPopup.isShow()){
                                        loadingPopup.dismiss();
                                    }
                                }
                            });
                            // The bitmap is recycled right after posting; the posted task reads
                            // only saved, not the bitmap.
                            bitmap.recycle();
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("保存失败");
                                    if(loadingPopup.isShow()){
                                        loadingPopup.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public RecordDetailPresenter createPresenter() {
        return new RecordDetailPresenter();
    }

    @Override
    public void returnDetail(RecordDetailBean.ResultBean resultBean) {
        if(loadingPopup.isShow()){
            loadingPopup.dismiss();
        }
        // status and afterImgUrl are stored so the save handler can check them on a later click.
        status  = resultBean.getStatus();
        String beforeImgUrl = resultBean.getImgUrl();
        afterImgUrl = resultBean.getAfterImgUrl();
        // Statuses 2 and 11 show the result image, with a failure placeholder if it does not load.
        // Statuses 0 and 1 show the original image, the tips text and the refresh label. Any other
        // status shows the failure image and uses statusMsg from the intent for both the button
        // and the title.
        switch (status){
            case 2:
            case 11:
                viewBinding.tvTips.setVisibility(View.GONE);
                viewBinding.btnSave.setText("保存图片");
                GlideUtils.INSTANCE.loadImage(afterImgUrl, viewBinding.ivAfter, R.mipmap.load_fail);
                viewBinding.tvTitle.setText(title+"结果");
                break;
            case 0:
            case 1:
                viewBinding.tvTips.setVisibility(View.VISIBLE);
                viewBinding.btnSave.setText("刷新");
                GlideUtils.INSTANCE.loadImage(beforeImgUrl, viewBinding.ivAfter);
                break;
            default:
                viewBinding.tvTips.setVisibility(View.GONE);
                // With statusMsg as the label, a press reaches the status check and toasts
                // statusMsg again.
                viewBinding.btnSave.setText(statusMsg);
                GlideUtils.INSTANCE.loadImage(R.mipmap.load_fail, viewBinding.ivAfter);
                viewBinding.tvTitle.setText(statusMsg);
                break;
        }
    }

    @Override
    public void returnDeleteSuccess() {
        showToast("删除成功");
        finish();
    }
}
