/*
 * Resizes a picked JPEG or PNG to a width and height the user types, then saves it to the photo
 * album. A gallery pick lands in onActivityResult, which decodes a preview, records the source
 * format and shows the edit controls. The modify button then hands the picture to UCrop with the
 * typed aspect ratio, and the crop result is scaled to the exact size and kept in targetBitmap.
 * Saving is free when the shared MainActivity.user is marked VIP and otherwise costs one point,
 * both locally and through ApiUrl.decScore(). Pay events on the event bus raise the shared score
 * or set the VIP flag.
 */
package com.ixlatia.txgj.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yalantis.ucrop.UCrop;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityModifyResolutionBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyResolutionActivity extends BaseActivity<ActivityModifyResolutionBinding> {
    public static final int REQUEST_SELECT_PICTURE = 1;
    public static final int REQUEST_CODE = 101;

    /**
     * Set by a successful gallery pick and cleared by updateUI(false) or by a failed read; both
     * the crop launch and checkAndSave refuse to go on while it is null.
     */
    private Uri selectedUri;
    /**
     * Filled by the modify click and read again when the crop result arrives, so they must still
     * hold the typed size at that point; the crop result is scaled to exactly these values.
     */
    private int targetWidth, targetHeight;
    /**
     * The scaled result that gets saved; it is recycled and set to null on reset, so nothing may
     * hold it past updateUI(false).
     */
    private Bitmap targetBitmap;
    /**
     * Chosen from the picked file's MIME type: a PNG is saved as PNG, and anything else is saved
     * as JPEG.
     */
    private Bitmap.CompressFormat targetFormat;
    private TextView img_info;
    private EditText et_width, et_height;
    private LinearLayout edit;
    private Button btn_modify;
    /**
     * Popup shown when a non-VIP user has no points left to spend on a save.
     */
    private BasePopupView custom;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        custom = new XPopup.Builder(mContext).asCustom(customPopup);
        et_width = findViewById(R.id.et_width);
        et_height = findViewById(R.id.et_height);
        img_info = findViewById(R.id.img_info);
        edit = findViewById(R.id.edit);
        btn_modify = findViewById(R.id.btn_modify);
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
        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String width = et_width.getText().toString();
                String height = et_height.getText().toString();
                // Empty fields are rejected before parsing; text that is not a whole number, such
                // as "12a", makes parseInt throw and is rejected the same way.
                if (width.equals("") || height.equals("")) {
                    showToast("请输入修改后的分辨率");
                } else {
                    try {
                        targetWidth = Integer.parseInt(width);
                        targetHeight = Integer.parseInt(height);
                    } catch (NumberFormatException e) {
                        showToast("请输入修改后的分辨率");
                        return;
                    }
                    // Zero or negative sizes are refused. For 1080 and 1920 the crop box is locked
                    // to a 1080:1920 (9:16) ratio, so the later scale to 1080 x 1920 does not
                    // distort the picture.
                    if (targetWidth > 0 && targetHeight > 0) {
                        //截取图片
                        // 获取选定的照片
                        if (selectedUri != null) {
                            // 添加时间戳到文件名
                            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                            // The timestamp gives each crop its own cache file, so crops made in
                            // different seconds do not overwrite one another.
                            Uri destinationUri = Uri.fromFile(new File(mActivity.getCacheDir(), timeStamp + ".jpeg"));

                            // 启动 UCrop 进行裁剪，并设置宽高比和最大尺寸
                            UCrop.of(selectedUri, destinationUri)
                                    .withAspectRatio(targetWidth, targetHeight) // 设置宽高比
                                    .withMaxResultSize(8000,8000)
                                    .start(mActivity);
                        } else {
                            Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToast("请输入修改后的分辨率");
                    }
                }
            }
        });
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the picker state and drops the selected image, the typed size and the
                // scaled bitmap.
                updateUI(false);
            }
        });
        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });
    }
    /**
     * Because the subscription is sticky, an Event still held by the bus from a sticky post is
     * delivered as soon as initView registers. "success" adds one point, "success_vip" adds twenty
     * points and sets the VIP flag, and "fail" only shows a toast; other codes are ignored.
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
            showToast("请先选择图片");
            return;
        }

        // VIP users save without any point check or charge.
        if(MainActivity.user.getUserUsage().getIfVip() == 1){
            if (targetBitmap != null) {
                if (FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat)) {
                    showToast("保存成功");
                    updateUI(false);
                } else {
                    showToast("保存失败");
                }
            }
        }else{
            // Non-VIP users with a score of zero or below get the purchase popup instead of a
            // save.
            if (MainActivity.user.getUserUsage().getScore() <= 0) {
                custom.show();
                return;
            }

            // A save only proceeds once a cropped and scaled bitmap exists, that is, after the
            // modify step has finished.
            if (targetBitmap != null) {
                if (FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat)) {
                    showToast("保存成功");
                    // The reset recycles the saved bitmap, so a further save needs a new pick and
                    // crop.
                    updateUI(false);
                    // The point is charged only after the album write succeeds: the shared score
                    // is lowered locally and the server is told through ApiUrl.decScore().
                    int point = MainActivity.user.getUserUsage().getScore() - 1;
                    MainActivity.user.getUserUsage().setScore(point);
                    ApiUrl.decScore();
                } else {
                    showToast("保存失败");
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
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                // The picked content URI is kept for the crop step and for the save check.
                selectedUri = data.getData();
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the full image so that its pixel size can be shown; the same options
                    // object receives the MIME type.
                    final Bitmap previewBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    GlideUtils.INSTANCE.loadImage(previewBitmap, viewBinding.imgPreview);
                    // A failed decode stops here, so the edit controls stay hidden.
                    if (previewBitmap == null) {
                        showToast("图片异常，请重新选择");
                        return;
                    }
                    int picWidth = previewBitmap.getWidth();
                    int picHeight = previewBitmap.getHeight();
                    viewBinding.imgInfo.setText("原图分辨率：" + picWidth + " * " + picHeight + "图片格式：" + options.outMimeType);

                    // For example, image/png gives PNG output, while image/jpeg and any other type
                    // give JPEG.
                    if(options.outMimeType.contains("png")){
                        targetFormat = Bitmap.CompressFormat.PNG;
                    }else{
                        targetFormat = Bitmap.CompressFormat.JPEG;
                    }
                    updateUI(true);
                } catch (FileNotFoundException | SecurityException e) {
                    selectedUri = null;
                    showToast("图片读取失败，请重新选择");
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                try {
                    // 获取通过 UCrop 获得的位图
                    Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    Log.e("swzTest",originalBitmap.getWidth()+ ":" +originalBitmap.getHeight());
                    // Forces the exact typed size: a 3000 x 5333 crop with a 1080 x 1920 target
                    // becomes 1080 x 1920. Any failure in this block is only logged, and the
                    // previous targetBitmap stays in place.
                    targetBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
                    Log.e("swzTest",targetBitmap.getWidth()+ ":" +targetBitmap.getHeight());
                    GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * true shows the edit controls and the preview; false returns to the picker and clears the
     * URI, the typed size and the scaled bitmap, recycling the bitmap first.
     */
    private void updateUI(boolean isPhotoSelected) {
        if (isPhotoSelected) {
            viewBinding.choose.setVisibility(View.GONE);
            btn_modify.setVisibility(View.VISIBLE);
            viewBinding.rlInfo.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            btn_modify.setVisibility(View.GONE);
            viewBinding.rlInfo.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            selectedUri = null;
            et_width.setText("");
            et_height.setText("");
            if (targetBitmap != null) {
                targetBitmap.recycle();
            }
            targetBitmap = null;
        }
    }
    // 从图库中选择图片的方法
    private void pickFromGallery() {
        // The chooser opens content pickers limited to JPEG and PNG, and the pick comes back to
        // onActivityResult under REQUEST_SELECT_PICTURE.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // 指定支持的 MIME 类型
        String[] mimeTypes = {"image/jpeg", "image/png"};
        pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(pickPhotoIntent, "选择图片"), REQUEST_SELECT_PICTURE);
    }
}
