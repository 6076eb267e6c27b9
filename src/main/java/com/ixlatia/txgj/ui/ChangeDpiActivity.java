/*
 * Lets the user pick a JPEG or PNG image, preview it, choose a target DPI and save a copy with
 * rewritten DPI metadata to the album. pickFromGallery starts the picker, and its result arrives
 * in onActivityResult. That method stores the URI, a decoded bitmap and the decoder-reported MIME
 * type, and checkAndSave later reads all three. The MIME type selects the PNG or JFIF modifier,
 * whose returned file is handed to FileHelper.saveFileToAlbum. Saving depends on
 * MainActivity.user's usage data: when ifVip is 1 nothing is spent, otherwise a positive score is
 * required and one point is deducted after each successful save. Event-bus events add to that same
 * score.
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
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityChangeDpiBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.DpiPopup;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.JfifDpiModifier;
import com.ixlatia.txgj.utils.PngDpiModifier;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeDpiActivity extends BaseActivity<ActivityChangeDpiBinding> {


    /**
     * MIME type reported by BitmapFactory for the last decoded pick; checkAndSave only tests it by
     * substring, so "image/png" takes the PNG branch.
     */
    private String outMimeType;
    /**
     * The modifiers read the original image bytes from this URI, not from targetBitmap.
     */
    private Uri selectedUri;
    /**
     * Used for the preview and as the "image chosen" test in checkAndSave; it is recycled after a
     * successful save but the field keeps the reference.
     */
    private Bitmap targetBitmap;
    /**
     * Starts at 72 to match rb72, and is replaced by rb72, rb300 or the DpiPopup callback; JPEG
     * saves write it to both axes.
     */
    private int targetDpi = 72;
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Shown instead of saving when a non-VIP user has no score left.
     */
    private BasePopupView custom;
    private BasePopupView numPopup;

    @Override
    public void initView() {
        // Registration is undone in onDestroy.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        custom = new XPopup.Builder(mContext)
                .asCustom(customPopup);
        DpiPopup dpiPopup = new DpiPopup(mContext);
        // The callback stores the chosen number and shows it as rbZdy's label, so that button
        // displays the current custom DPI.
        dpiPopup.initData(new DpiPopup.setOnPopupClick() {
            @Override
            public void onClick(int num) {
                targetDpi = num;
                viewBinding.rbZdy.setText(String.valueOf(targetDpi));
            }
        });
        // Both popups are built once here and reused on every click.
        numPopup =  new XPopup.Builder(mContext)
                .asCustom(dpiPopup);
    }

    @Override
    public void initData() {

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
                // Only swaps the views back; selectedUri and targetBitmap still hold the previous
                // pick, so saving before a new pick uses the old image.
                viewBinding.choose.setVisibility(View.VISIBLE);
                viewBinding.imgPreview.setVisibility(View.GONE);
            }
        });
        viewBinding.rb72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rb72 and rb300 set the DPI but leave rbZdy's label showing any earlier custom
                // value.
                targetDpi = 72;
            }
        });
        viewBinding.rb300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetDpi = 300;
            }
        });

        viewBinding.rbZdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // targetDpi changes only if the popup's callback fires, not on opening it.
                numPopup.show();
            }
        });
        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndSave();
            }
        });
    }

    /**
     * Delivered on the main thread, so the toasts and score updates run on the UI thread; sticky
     * delivery can hand over a previously posted sticky event at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    public void onEvent(Event event) {

        // "success" adds 1 point, "success_vip" adds 20 and sets ifVip to 1, "fail" only toasts,
        // and other codes are ignored. Example: score 0 plus "success_vip" gives 20 and makes
        // later saves free.
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");
            int score = MainActivity.user.getUserUsage().getScore();
            score+=1;
            MainActivity.user.getUserUsage().setScore(score);
        }else if (event.getCode().equals("success_vip")){
            int score = MainActivity.user.getUserUsage().getScore();
            score+=20;
            MainActivity.user.getUserUsage().setScore(score);
            MainActivity.user.getUserUsage().setIfVip(1);
        }else if (event.getCode().equals("fail")){
            showToast("支付失败！");
        }
    }
    private void checkAndSave(){
        // Covers both "nothing picked yet" and a pick whose decoding was cleared in
        // onActivityResult.
        if (targetBitmap == null){
            showToast("请先选择图片");
           return;
        }
        // VIP path: same format handling as below but the score is never touched.
        if (MainActivity.user.getUserUsage().getIfVip() == 1) {
            if (targetBitmap != null) {
                // A null file from the PNG modifier is reported with the unsupported-format toast.
                if (outMimeType.contains("png")) {
                    File actual = PngDpiModifier.modifyPngDpi(mContext, selectedUri, targetDpi);
                    if (actual!=null){
                        if (FileHelper.saveFileToAlbum(mContext, actual, ".png") != null){
                            showToast("保存成功");
                            // Returns the screen to the picker view after a successful save.
                            targetBitmap.recycle();
                            viewBinding.choose.setVisibility(View.VISIBLE);
                            viewBinding.imgPreview.setVisibility(View.GONE);
                        }else{
                            showToast("保存失败");
                        }
                    }else{
                        showToast("暂不支持此格式");
                    }

                } else if (outMimeType.contains("webp")) {
                    showToast("暂不支持此格式");
                }else{
                    // Every type that is neither PNG nor WebP goes through the JFIF modifier, with
                    // targetDpi as both horizontal and vertical density.
                    File actual = JfifDpiModifier.modifyJfifDpi(mContext, selectedUri, targetDpi,targetDpi);
                    if (actual!=null){
                        if (FileHelper.saveFileToAlbum(mContext, actual, ".jpg") != null){
                            showToast("保存成功");
                            targetBitmap.recycle();
                            viewBinding.choose.setVisibility(View.VISIBLE);
                            viewBinding.imgPreview.setVisibility(View.GONE);
                        }else{
                            showToast("保存失败");
                        }
                    }else{
                        showToast("暂不支持此格式");
                    }

                }
            }
        }else{
            // A non-VIP user with score 0 or less gets the custom popup and nothing is saved.
            if (MainActivity.user.getUserUsage().getScore() <= 0) {
                custom.show();
            } else {
                if (targetBitmap != null) {
                    if (outMimeType.contains("png")) {
                        File actual = PngDpiModifier.modifyPngDpi(mContext, selectedUri, targetDpi);
                        if (actual!=null){
                            if (FileHelper.saveFileToAlbum(mContext, actual, ".png") != null){
                                showToast("保存成功");
                                targetBitmap.recycle();
                                // The point is deducted only after the album save returns
                                // non-null; e.g. score 3 becomes 2 locally and ApiUrl.decScore is
                                // called, while failed saves cost nothing.
                                int score = MainActivity.user.getUserUsage().getScore();
                                score-=1;
                                MainActivity.user.getUserUsage().setScore(score);
                                ApiUrl.decScore();
                                viewBinding.choose.setVisibility(View.VISIBLE);
                                viewBinding.imgPreview.setVisibility(View.GONE);
                            }else{
                                showToast("保存失败");
                            }
                        }else{
                            showToast("暂不支持此格式");
                        }

                    } else if (outMimeType.contains("webp")) {
                        showToast("暂不支持此格式");
                    }else{
                        File actual = JfifDpiModifier.modifyJfifDpi(mContext, selectedUri, targetDpi,targetDpi);
                        if (actual!=null){
                            if (FileHelper.saveFileToAlbum(mContext, actual, ".jpg") != null){
                                showToast("保存成功");
                                targetBitmap.recycle();
                                int score = MainActivity.user.getUserUsage().getScore();
                                score-=1;
                                MainActivity.user.getUserUsage().setScore(score);
                                ApiUrl.decScore();
                                viewBinding.choose.setVisibility(View.VISIBLE);
                                viewBinding.imgPreview.setVisibility(View.GONE);
                            }else{
                                showToast("保存失败");
                            }
                        }else{
                            showToast("暂不支持此格式");
                        }
                    }
                }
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
        // Cancelled picks and other request codes are ignored, so the previous selection stays in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                selectedUri = data.getData();
                // Decode the selected image to a Bitmap
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedUri);
                    // The options object is passed to decodeStream so the decoder fills in
                    // outMimeType.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    targetBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
                    // Read after decoding because BitmapFactory sets outMimeType during
                    // decodeStream.
                    outMimeType = options.outMimeType;
                    viewBinding.choose.setVisibility(View.GONE);
                    viewBinding.imgPreview.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException | SecurityException e) {
                    // Clearing both fields makes checkAndSave treat the state as "no image
                    // chosen".
                    selectedUri = null;
                    targetBitmap = null;
                    showToast("图片读取失败，请重新选择");
                }
            }
        }
    }

    private void pickFromGallery() {
        //Create an intent with action as ACTION_GET_CONTENT
        Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //mime type
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intentGallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        //we will handle the  returned data in onActivityResult
        startActivityForResult(Intent.createChooser(intentGallery, "选择图片"), REQUEST_SELECT_PICTURE);

    }
}
