/*
 * Converts a picked image to PNG, JPEG or WebP and saves it to the album, charging non-VIP users
 * one point per save. The gallery picker returns to onActivityResult, which decodes the bitmap,
 * shows its source format and hides the matching target button. The radio buttons then set
 * targetFormat, and the save button runs checkAndSave. targetBitmap, targetFormat and selectedUri
 * are the shared state: updateUI(false) clears all three and restores the picker view, and it runs
 * after every successful save and on reload. Points and VIP status live on MainActivity.user;
 * payment events received over EventBus raise them, and successful non-VIP saves lower the score.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityFormatBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.LoadingPopup;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormatActivity extends BaseActivity<ActivityFormatBinding> {

    /**
     * Points-shortage dialog, built once in initView and shown by checkAndSave whenever a non-VIP
     * user has a score of zero or less.
     */
    private BasePopupView custom;
    /**
     * Single loading dialog reused for every save; each save shows it, and a posted task dismisses
     * it one second later.
     */
    private LoadingPopup loadingPopup;
    /**
     * Layout shown only while an image is loaded, toggled by updateUI together with the preview
     * and the format label.
     */
    private LinearLayout edit;

    @Override
    public void initView() {
        // Because onEvent is a sticky subscriber, registering here also delivers any pending
        // sticky event at once; the matching unregister is in onDestroy.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup=new CustomPopup(mContext);
        customPopup.initData(mActivity);
        XPopup.Builder builder=new XPopup.Builder(mContext);
        // Wraps the popup once so that later show() calls reuse the same view.
        this.custom =builder.asCustom(customPopup);
        edit=findViewById(R.id.edit);
        loadingPopup=new LoadingPopup(mContext);
    }

    @Override
    public void initData() {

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
             updateUI(false);
          }
      });
      viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              checkAndSave();
          }
      });
        // Each format button only records the chosen format; nothing is converted until the save
        // button is pressed.
        viewBinding.rbToPng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetFormat = Bitmap.CompressFormat.PNG;
            }
        });
        viewBinding.rbToJpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetFormat = Bitmap.CompressFormat.JPEG;
            }
        });
        viewBinding.rbToWebp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetFormat = Bitmap.CompressFormat.WEBP;
            }
        });
    }

     /**
      * Updates the shared user record from payment results. "success" adds one point (5 becomes
      * 6), "success_vip" adds twenty and sets ifVip to 1, and "fail" only shows a toast. Any other
      * code is ignored.
      */
     @Subscribe(priority = 1,sticky = true,threadMode = ThreadMode.MAIN)
      public void onEvent(Event event){
        if (event.getCode().equals("success")){
            showToast("成功获取1积分!");
            int score = MainActivity.user.getUserUsage().getScore();
            score++;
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

    /**
     * Saves targetBitmap in targetFormat after checking, in order, that an image is loaded, that
     * the user is VIP or has a score above zero, and that a format is chosen. VIP saves cost
     * nothing. A successful non-VIP save lowers the local score by one and calls
     * ApiUrl.decScore(), so a score of 3 becomes 2. A failed save changes no score and leaves the
     * image loaded so the user can retry.
     */
    private void checkAndSave() {
        if (targetBitmap == null) {
            showToast("请先选择图片");
            return;
        }
        int ifVip = MainActivity.user.getUserUsage().getIfVip();

        if (ifVip==1){
            if (targetBitmap != null) {
                if (targetFormat != null) {
                    // dismissOnTouchOutside(false) keeps the loading dialog up until the delayed
                    // dismiss runs.
                    new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(loadingPopup).show();
                    boolean saved = FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat);
                    if (saved) {
                        showToast("保存成功");
                        // Resetting here recycles the bitmap; it runs only after saveBitmapToAlbum
                        // has returned its result.
                        updateUI(false);
                        // The isShow() check skips the dismiss if the dialog was already closed
                        // during the one-second delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingPopup.isShow()){
                                    loadingPopup.dismiss();
                                }
                            }
                        },1000);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingPopup.isShow()){
                                    loadingPopup.dismiss();
                                }
                            }
                        },1000);
                        showToast("保存失败");
                    }
                } else {
                    showToast("请选择格式");
                }
            }
        }else {
            // The score is read fresh from MainActivity.user, so a point granted by onEvent can be
            // spent at once.
            int score = MainActivity.user.getUserUsage().getScore();
            if (score>0){
                if (targetBitmap != null) {
                    if (targetFormat != null) {
                        new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(loadingPopup).show();
                        boolean saved = FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat);
                        if (saved) {
                            //保存成功，扣除一积分
                            int score1 = MainActivity.user.getUserUsage().getScore();
                            score1--;
                            MainActivity.user.getUserUsage().setScore(score1);
                            // The local score is lowered before this call, so the local change
                            // does not depend on it.
                            ApiUrl.decScore();
                            showToast("保存成功");
                            updateUI(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingPopup.isShow()){
                                        loadingPopup.dismiss();
                                    }
                                }
                            },1000);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingPopup.isShow()){
                                        loadingPopup.dismiss();
                                    }
                                }
                            },1000);
                            showToast("保存失败");
                        }
                    } else {
                        showToast("请选择格式");
                    }
                }
            }else {
                //积分不足时展示弹窗
                custom.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so the finished activity stops receiving events.
        EventbusUtils.INSTANCE.unregister(mActivity);
    }

    /**
     * Request code passed by pickFromGallery and checked by onActivityResult.
     */
    public static final int REQUEST_SELECT_PICTURE = 0x01;

    /**
     * Decoded image awaiting conversion; null means nothing is loaded, and checkAndSave rejects
     * that case.
     */
    private Bitmap targetBitmap;

    /**
     * Format chosen by the radio buttons; it is null until one is clicked and is reset to null by
     * updateUI(false).
     */
    private Bitmap.CompressFormat targetFormat;


    /**
     * Acts only on a RESULT_OK reply to REQUEST_SELECT_PICTURE. The source type hides the matching
     * target button, so an image cannot be converted to its own format. Anything whose MIME type
     * contains neither "png" nor "webp" is treated as jpg. Content that cannot be opened shows a
     * toast asking to pick again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && requestCode == REQUEST_SELECT_PICTURE) {
            selectedUri = data.getData();
            try {
                InputStream inputStream = getContentResolver()
                        .openInputStream(selectedUri);
                BitmapFactory.Options options=new BitmapFactory.Options();
                // Decoding with an Options object fills options.outMimeType, which the branches
                // below use to detect the source format.
                targetBitmap = BitmapFactory.decodeStream(inputStream, null,options);

                GlideUtils.INSTANCE.loadImage(targetBitmap,viewBinding.imgPreview);
                String format = options.outMimeType;
                // A null MIME type means the stream could not be decoded; the view stays in picker
                // mode and the toast asks for an image.
                if (format == null) {
                    showToast("请先选择图片");
                    return;
                }
                if (format.contains("png")){
                    viewBinding.imgInfo.setText("原图格式：png");
                    viewBinding.rbToPng.setVisibility(View.GONE);
                    viewBinding.rbToJpg.setVisibility(View.VISIBLE);
                    viewBinding.rbToWebp.setVisibility(View.VISIBLE);
                }else if (format.contains("webp")){
                    viewBinding.imgInfo.setText("原图格式：webp");
                    viewBinding.rbToPng.setVisibility(View.VISIBLE);
                    viewBinding.rbToJpg.setVisibility(View.VISIBLE);
                    viewBinding.rbToWebp.setVisibility(View.GONE);
                }else {
                    viewBinding.imgInfo.setText("原图格式：jpg");
                    viewBinding.rbToPng.setVisibility(View.VISIBLE);
                    viewBinding.rbToJpg.setVisibility(View.GONE);
                    viewBinding.rbToWebp.setVisibility(View.VISIBLE);
                }
                // Only a pick whose MIME type was read switches to the loaded-image view.
                updateUI(true);
            } catch (FileNotFoundException | SecurityException e) {
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
            }
        }
    }

    /**
     * Switches between the loaded-image view (true) and the picker view (false). Only the false
     * branch resets state: it unchecks the buttons, nulls selectedUri and targetFormat, shows all
     * three format buttons again so the next pick can hide the right one, and recycles the bitmap.
     */
    private void updateUI(boolean hasImage){
        if (hasImage){
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
            viewBinding.imgInfo.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        }else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            viewBinding.imgInfo.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            //清空选择器，清空选择的图片，清空图片
            viewBinding.rbToPng.setChecked(false);
            viewBinding.rbToJpg.setChecked(false);
            viewBinding.rbToWebp.setChecked(false);
            selectedUri=null;
            targetFormat=null;
            viewBinding.rbToPng.setVisibility(View.VISIBLE);
            viewBinding.rbToJpg.setVisibility(View.VISIBLE);
            viewBinding.rbToWebp.setVisibility(View.VISIBLE);
            // recycle() frees the pixel memory at once; nulling the field afterwards keeps
            // checkAndSave from using the recycled bitmap.
            if (targetBitmap != null) {
                targetBitmap.recycle();
            }
            targetBitmap=null;
        }
    }

    /**
     * Opens a chooser for openable image content; the result returns to onActivityResult under
     * REQUEST_SELECT_PICTURE.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4以上的版本
            intent.putExtra(Intent.EXTRA_MIME_TYPES,new String[]{"image/jpeg","image/png"});
        }
        startActivityForResult(Intent.createChooser(intent, "选择图片"),
                REQUEST_SELECT_PICTURE);
    }

    /**
     * Uri of the current pick; set in onActivityResult and cleared on reset or on a read failure.
     */
    private Uri selectedUri;
}
