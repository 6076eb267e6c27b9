/*
 * Lets the user pick a JPEG or PNG image, shrink it with a ratio slider, set an encoding quality,
 * see an estimated output size and save the result to the album. onActivityResult decodes the
 * picked image into bitmap, records its size and mime type, builds a first targetBitmap and opens
 * the edit panel. The ratio slider updates the target size as it moves and rebuilds targetBitmap
 * on release, while the quality slider re-encodes targetBitmap on every change to refresh the
 * estimate. checkAndSave rescales from the original bitmap and writes it out, for free for VIP
 * users or for one score point otherwise. EventBus payment events, registered in initView and
 * unregistered in onDestroy, update the shared user's score and VIP flag.
 */
package com.ixlatia.txgj.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityCompressionBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.utils.BitmapUtil;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompressionActivity extends BaseActivity<ActivityCompressionBinding> {

    private Uri selectedUri;
    /**
     * Decoded original image, and the source of every scaled copy so that repeated resizing does
     * not stack up loss; updateUI(false) recycles it and sets it to null, which checkAndSave reads
     * as "no image chosen".
     */
    private Bitmap bitmap;
    /**
     * Scaled copy used for the size estimates; it is rebuilt when the ratio slider is released and
     * again at save time.
     */
    private Bitmap targetBitmap;

    /**
     * Pixel size of the original, the base that the ratio slider scales from.
     */
    private int width;
    private int height;


    /**
     * Size the scaled copy and the saved file use; a newly picked image starts at its full size.
     */
    private int targetWidth;
    private int targetHeight;
    /**
     * Compression quality passed to every encode; updateUI(false) resets it to 50.
     */
    private int quality = 50;
    /**
     * Any type containing "png" is encoded as PNG and every other type as JPEG.
     */
    private String outMimeType; //图片的mime文件格式

    /**
     * Request code matched in onActivityResult to recognise the picker result.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Wallet popup shown when a non-VIP user has no score left.
     */
    private BasePopupView custom;


    private TextView img_info;
    private LinearLayout edit;

    @Override
    public void initView() {
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        custom = new XPopup.Builder(mContext).asCustom(customPopup);
        img_info = findViewById(R.id.img_info);
        edit = findViewById(R.id.edit);

        // setMin only exists from API 26, so on older devices both sliders can reach 0; the ratio
        // listener therefore clamps each size to at least 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewBinding.sbRatio.setMin(1);
            viewBinding.sbQuality.setMin(1);
        }
        viewBinding.sbRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each slider step is 10% of the original size, so progress 5 on a 4000x3000 image
                // gives 2000x1500; at progress 0 the product is 0, and max(1, …) keeps
                // createScaledBitmap from getting a zero dimension.
                targetWidth = Math.max(1, (int) (width * progress * 0.1));
                targetHeight = Math.max(1, (int) (height * progress * 0.1));
                viewBinding.tvRatio.setText("更改分辨率(可选):" + targetWidth + "*" + targetHeight);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动完成更新位图
                targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                // The length of the file that BitmapUtil.saveBitmap writes is the estimate;
                // scaling and encoding run only on release, while the label above updates on each
                // move.
                double len = BitmapUtil.saveBitmap(mContext, targetBitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality).length();
                // Decimal units are used: 2,345,678 bytes is 2.345678 MB and shows as 2.35MB,
                // while 512,340 bytes is under 1 MB and shows as 512.34KB.
                double kb = len / 1000.0;
                double mb = len / 1000000.0; // 1 MB = 1000000 字节
                if (mb >= 1.0) {
                    double mbSize = new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                    viewBinding.tvSize.setText("预估压缩后大小：" + mbSize + "MB");
                } else {
                    double kbSize = new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                    viewBinding.tvSize.setText("预估压缩后大小：" + kbSize + "KB");
                }
            }
        });
        viewBinding.sbQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Quality applies on every tick, so each move re-encodes targetBitmap to keep the
                // estimate in step with the slider.
                quality = progress;
                viewBinding.tvQuality.setText(String.valueOf(progress));

                // Encodes targetBitmap rather than bitmap, so the estimate reflects the current
                // scale as well as the quality.
                double len = BitmapUtil.saveBitmap(mContext, targetBitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality).length();
                double kb = len / 1000.0;
                double mb = len / 1000000.0; // 1 MB = 1000000 字节
                if (mb >= 1.0) {
                    double mbSize = new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                    viewBinding.tvSize.setText("预估压缩后大小：" + mbSize + "MB");
                } else {
                    double kbSize = new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                    viewBinding.tvSize.setText("预估压缩后大小：" + kbSize + "KB");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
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
                // Discards the current image, recycles the bitmap and brings the picker back.
                updateUI(false);
            }
        });
        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndSave();
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * No bitmap means nothing was picked or the screen was reset. VIP users save at no cost. Other
     * users need at least one point: after a successful save the local score drops by one and
     * ApiUrl.decScore is called. A failed save costs nothing, and with zero points the wallet
     * popup opens instead.
     */
    private void checkAndSave() {
        if (bitmap == null) {
            showToast("请选择图片");
        } else {
            if (MainActivity.user.getUserUsage().getIfVip() == 1) {
                // Rescaled from the original so the saved file has exactly the current target
                // size.
                targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                Log.e("swzTest", targetBitmap.getWidth() + ":" + targetBitmap.getHeight());
                if (FileHelper.saveBitmapToAlbum(mContext, targetBitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality)) {
                    showToast("保存成功");
                    // Resets the screen and recycles the bitmap, so pressing save again asks for a
                    // new image.
                    updateUI(false);
                } else {
                    showToast("保存失败");
                }

            } else {
                int score = MainActivity.user.getUserUsage().getScore();
                if (score > 0) {
                    targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    Log.e("swzTest", targetBitmap.getWidth() + ":" + targetBitmap.getHeight());
                    if (FileHelper.saveBitmapToAlbum(mContext, targetBitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality)) {
                        showToast("保存成功");
                        updateUI(false);
                        // The point is taken only after saveBitmapToAlbum reports success.
                        score -= 1;
                        MainActivity.user.getUserUsage().setScore(score);
                        ApiUrl.decScore();
                    } else {
                        showToast("保存失败");
                    }
                } else {//钱包弹窗
                    custom.show();

                }
            }

        }
    }


    /**
     * Sticky, so an event posted before registration is still delivered when initView registers,
     * on the main thread. "success" adds one point, "success_vip" adds 20 points and sets the VIP
     * flag, "fail" only shows a toast, and any other code is ignored.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes leave the current state unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            selectedUri = data.getData();
            InputStream is = null;
            try {
                is = getContentResolver().openInputStream(selectedUri);
            } catch (FileNotFoundException | SecurityException e) {
                // On a read failure only the uri is cleared; any earlier bitmap and the panel stay
                // as they were.
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
                return;
            }

            /**解析输入流*/
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(is, null, options);
            //显示
            GlideUtils.INSTANCE.loadImage(bitmap, viewBinding.imgPreview);

            outMimeType = options.outMimeType;
            // First estimate, at full size with the current quality, before any slider moves.
            double len = BitmapUtil.saveBitmap(mContext, bitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality).length();
            double kb = len / 1000.0;
            double mb = len / 1000000.0; // 1 MB = 1000000 字节
            if (mb >= 1.0) {
                double mbSize = new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                viewBinding.tvSize.setText("预估压缩后大小：" + mbSize + "MB");
            } else {
                double kbSize = new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).doubleValue(); // 保留两位小数
                viewBinding.tvSize.setText("预估压缩后大小：" + kbSize + "KB");
            }

            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // A new image starts at 100% scale, so saving without touching the ratio slider keeps
            // its size.
            targetWidth = width;
            targetHeight = height;
            viewBinding.tvRatio.setText("更改分辨率(可选):" + targetWidth + "*" + targetHeight);
            // Gives the quality slider a targetBitmap to encode even if the ratio slider is never
            // moved.
            targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            updateUI(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(mActivity);
    }

    /**
     * true hides the picker and shows the edit panel and preview; false does the reverse, also
     * hides img_info, clears the uri, resets quality and frees the bitmap.
     */
    private void updateUI(boolean open) {
        if (open) {
            viewBinding.choose.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            img_info.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            selectedUri = null;
            quality = 50;
            if (bitmap != null) {
                // recycle frees the pixel memory, and nulling the field afterwards keeps
                // checkAndSave from using the freed bitmap.
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    private void pickFromGallery() {
        // Initialize a new Intent instance
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);

        String[] extraMimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);

        // Launch intent
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SELECT_PICTURE);
    }


}
