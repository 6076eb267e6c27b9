/*
 * Resizes a picked JPEG or PNG to an exact pixel size and saves it to the album. After a pick,
 * onActivityResult shows the original size and MIME type and chooses PNG or JPEG output. The
 * modify button checks the typed width and height and opens UCrop locked to that aspect ratio, and
 * the crop result is scaled to exactly those numbers into targetBitmap. Saving through
 * checkAndSave is free for VIP users and costs one point from the static MainActivity.user
 * otherwise, taken only when the save succeeds. updateUI(false) is where state is reset, clearing
 * the uri, the inputs and the bitmap, while sticky EventBus events adjust the shared score.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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
import com.ixlatia.txgj.databinding.ActivityModifyResolution2Binding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyResolution2Activity extends BaseActivity<ActivityModifyResolution2Binding> {
    public static final int REQUEST_SELECT_PICTURE = 1;
    public static final int REQUEST_CODE = 101;

    /**
     * Found by id in initView rather than reached through viewBinding.
     */
    private EditText et_width, et_height;
    private TextView img_info;
    private LinearLayout edit; //编辑选项
    private Button btn_modify; //重设按钮


    /**
     * Set by the modify button and read again when the crop result is scaled, so typing new values
     * before the crop returns changes the final size.
     */
    private int targetWidth, targetHeight; //用户指定的尺寸
    /**
     * Holds the scaled crop; it is null until a crop returns, and null again after
     * updateUI(false), which recycles it first.
     */
    private Bitmap targetBitmap; //目标图片
    private Uri selectedUri;//目标图片uri
    /**
     * Chosen from the picked image's MIME type and passed unchanged to the album save.
     */
    private Bitmap.CompressFormat targetFormat; //目标格式

    /**
     * Opened when a non-VIP user with a score of zero or less tries to save.
     */
    private BasePopupView custom;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so score events arrive only while this screen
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

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String widthStr = et_width.getText().toString();
                String heightStr =  et_height.getText().toString();
                // Empty fields, non-numbers such as "12a", values beyond int range, and zero or
                // negative values all stop here with the same toast before any crop starts.
                if (widthStr.equals("") || heightStr.equals("")) {
                    showToast("请输入修改后的像素");
                    return;
                } else {
                    try {
                        targetWidth = Integer.parseInt(widthStr);
                        targetHeight = Integer.parseInt(heightStr);
                    } catch (NumberFormatException e) {
                        showToast("请输入修改后的像素");
                        return;
                    }
                    if (targetWidth <= 0 || targetHeight <= 0) {
                        showToast("请输入修改后的像素");
                        return;
                    }
                }
                if (selectedUri != null) {
                    // 以当前时间生成目标图片名称
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // A name built from the current time to the second, so each crop in a new
                    // second writes its own cache file.
                    String fileName = dateFormat.format(new Date());
                    // 设置目标图片路径
                    Uri destinationUri = Uri.fromFile(new File(mActivity.getCacheDir(), fileName + ".jpeg"));
                    // 启动UCrop
                    UCrop.of(selectedUri, destinationUri)
                            .withAspectRatio(targetWidth, targetHeight) // 设置输出图像的宽高比
                            .withMaxResultSize(8000, 8000) // 设置输出图像的最大尺寸
                            .start(mActivity);
                } else {
                    Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }

            }
        });

        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Full reset: it also drops the uri, empties both inputs and recycles any scaled
                // bitmap.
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



    /**
     * Sticky delivery hands over an event that was posted before registration. "success" adds one
     * point, "success_vip" adds 20 and sets VIP, "fail" only shows a toast, and other codes are
     * ignored.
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
        // targetBitmap exists only after a crop has returned, so a picked but uncropped image is
        // refused here.
        if (targetBitmap == null) {
            showToast("请先选择图片");
            return;
        }
        // VIP users skip the score check and are charged nothing.
        if (MainActivity.user.getUserUsage().getIfVip() == 1) {
            if (targetBitmap != null) {
                boolean success = FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat);
                if (success) {
                    showToast("保存成功");
                    // Resetting recycles targetBitmap, so a second save needs a new pick and crop.
                    updateUI(false);
                } else {
                    showToast("保存失败");
                }
            }
        }  else {
            // Zero or less opens the popup and saves nothing.
            if (MainActivity.user.getUserUsage().getScore() <= 0) {
                custom.show();
                return;
            }
            if (targetBitmap != null) {
                boolean success = FileHelper.saveBitmapToAlbum(mContext, targetBitmap, targetFormat);
                if (success) {
                    showToast("保存成功");
                    updateUI(false);
                    // The point is taken only after a successful save; for example, 5 becomes 4
                    // locally before ApiUrl.decScore is called.
                    int newScore = MainActivity.user.getUserUsage().getScore() - 1;
                    MainActivity.user.getUserUsage().setScore(newScore);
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
        // Both the picker and UCrop report success as RESULT_OK, so any cancelled or failed result
        // is dropped here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_PICTURE) {
            selectedUri = data.getData();
            try {
                InputStream inputStream = getContentResolver().openInputStream(selectedUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                // The preview loads before the null check, so a bitmap that fails to decode only
                // triggers the toast, and the layout stays in its picking state.
                GlideUtils.INSTANCE.loadImage(bitmap, viewBinding.imgPreview);
                if (bitmap == null) {
                    showToast("图片异常，请重新选择");
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    viewBinding.imgInfo.setText("原图像素：" + width + " * "  + height + "图片格式：" + options.outMimeType);
                    // For example, image/png gives PNG output, while image/jpeg or any other type
                    // gives JPEG.
                    if (options.outMimeType.contains("png")) {
                        targetFormat = Bitmap.CompressFormat.PNG;
                    } else {
                        targetFormat = Bitmap.CompressFormat.JPEG;
                    }
                    updateUI(true);
                }

            } catch (FileNotFoundException | SecurityException e) {
                // Clearing the uri makes the modify button report that no image is available.
                selectedUri = null;
                showToast("图片读取失败，请重新选择");
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            try {
                // Loads the full crop, which UCrop has already kept within 8000 by 8000.
                Bitmap srcBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                Log.e("swzTest", srcBitmap.getWidth() + ":" + srcBitmap.getHeight());
                // Scales to exactly the typed size; for example, a 1600 by 1200 crop with 800 by
                // 600 typed becomes 800 by 600, and because the crop already has that ratio
                // nothing is stretched.
                targetBitmap = Bitmap.createScaledBitmap(srcBitmap, targetWidth, targetHeight, true);
                Log.e("swzTest", targetBitmap.getWidth() + ":" + targetBitmap.getHeight());
                GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
            } catch (IOException e) {
                // On failure targetBitmap keeps any earlier value, so saving uses that earlier
                // result or reports that no picture is selected.
                e.printStackTrace();
            }
        }


    }
    private void updateUI(boolean show) {
        if (show) {//选择了图片
            viewBinding.choose.setVisibility(View.GONE);
            btn_modify.setVisibility(View.VISIBLE);
            viewBinding.rlInfo.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.choose.setVisibility(View.VISIBLE);
            btn_modify.setVisibility(View.GONE);
            viewBinding.rlInfo.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            // Resetting the uri and the inputs forces a new pick and new sizes before the next
            // crop.
            selectedUri = null;
            et_width.setText("");
            et_height.setText("");
            if (targetBitmap != null) {
                // Frees the pixel memory at once; the field is set to null right after, so later
                // code never reaches the recycled bitmap.
                targetBitmap.recycle();
            }
            targetBitmap = null;
        }

    }
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        Intent chooserIntent = Intent.createChooser(intent, "选择图片");
        startActivityForResult(chooserIntent, REQUEST_SELECT_PICTURE);
    }
}
