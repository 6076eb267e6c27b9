/*
 * Resizes a user-picked JPEG or PNG photo to a fixed pixel size and saves it to the album with a
 * DPI value written into the file. Flow: pickFromGallery opens a picker, and onActivityResult
 * stores the Uri and mime type. A size button or the ChoosePopup item then sets pxWidth/pxHeight
 * and starts a UCrop crop with that aspect ratio. The crop result is scaled to the exact size,
 * written to targetFile and previewed, and checkAndSave stamps the DPI and copies the file out.
 * Saving is gated by the shared MainActivity.user: VIP users save freely, others spend one score
 * point, and onEvent adds points from bus events.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yalantis.ucrop.UCrop;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.bean.PhotoBean;
import com.ixlatia.txgj.databinding.ActivityChangeSizeBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.ChoosePopup;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.utils.BitmapUtil;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.JfifDpiModifier;
import com.ixlatia.txgj.utils.PngDpiModifier;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改尺寸
 */
public class ChangeSizeActivity extends BaseActivity<ActivityChangeSizeBinding> {
    /**
     * Request code for the gallery picker; crop results come back under UCrop.REQUEST_CROP
     * instead, and onActivityResult tells the two apart by these codes.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;

    /**
     * DPI written into the saved PNG or JPEG by the DPI modifiers in checkAndSave.
     */
    private int targetDpi = 300;

    /**
     * Set when an image is picked and cleared by updateUI(false); every crop and save path first
     * checks it for null.
     */
    private Uri selectedUri;
    // 原始图片和处理后的图片
    private Bitmap originalBitmap, targetBitmap;
    /**
     * Cache file holding targetBitmap in PNG or JPEG form; it is the input to the DPI modifiers
     * when saving.
     */
    private File targetFile;
    // 目标图片长宽
    private int pxWidth = -1, pxHeight = -1, cmWidth = -1, cmHeight = -1;
    /**
     * Preset sizes: index 0 is used by rb1 and index 1 by rb2, with position holding the index.
     * The cm arrays only feed the print-size label.
     */
    private int[] pxWidths = {295, 413}, pxHeights = {413, 579}, cmWidths = {25, 35}, cmHeights = {35, 49};
    /**
     * 0 or 1 selects a preset, 3 means the size came from ChoosePopup, and -1 means none chosen
     * yet.
     */
    private int position = -1;
    // mime类型
    private String outMimeType;

    /**
     * custom is shown when a non-VIP user has no score left; choosePopup lists further sizes.
     */
    private BasePopupView custom, choosePopup;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent only runs while this activity
        // exists.
        EventbusUtils.INSTANCE.register(mActivity);

        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        // Popups are built once and reused on every show.
        custom = new XPopup.Builder(mContext)
                .asCustom(customPopup);

        ChoosePopup choose = new ChoosePopup(mContext);
        choose.setOnItemClick(new ChoosePopup.OnItemClick() {
            @Override
            public void onClick(PhotoBean.ItemsBean bean) {
                if (choosePopup.isShow()) choosePopup.dismiss();
                // Marks the size as popup-supplied, so the crop result labels read the px and cm
                // fields instead of the preset arrays.
                position = 3;
                String pixel = bean.getPixel();
                // Sizes come as "W*H" strings; the "*" is escaped because split takes a regex. For
                // example, "413*579" gives pxWidth 413 and pxHeight 579.
                String[] split = pixel.split("\\*");
                pxWidth = Integer.parseInt(split[0]);
                pxHeight = Integer.parseInt(split[1]);

                String print = bean.getPrint();
                split = print.split("\\*");
                cmWidth = Integer.parseInt(split[0]);
                cmHeight = Integer.parseInt(split[1]);
                // The crop is written to a cache file named by the current time to the second,
                // with an extension that FileHelper.getEndName picks from the picked image's mime
                // type.
                if (selectedUri != null) {
                    String currentTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    Uri dUri = Uri.fromFile(new File(mActivity.getCacheDir(), currentTimeString + FileHelper.getEndName(outMimeType)));
                    // UCrop only fixes the aspect ratio, with output capped at 8000 px per side;
                    // the exact pixel size is applied later when the result arrives.
                    UCrop.of(selectedUri, dUri)
                            .withAspectRatio(pxWidth, pxHeight)
                            .withMaxResultSize(8000, 8000).start(mActivity);
                } else {
                    Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        choosePopup = new XPopup.Builder(mContext).asCustom(choose);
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

        // Reload discards the current image and size, returning to the picker state.
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI(false);
            }
        });

        // 1寸
        viewBinding.rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the size before the null check, so pxWidth is non-negative even when no
                // image is chosen yet; checkAndSave catches that case through selectedUri.
                position = 0;
                pxWidth = pxWidths[position];
                pxHeight = pxHeights[position];
                if (selectedUri != null) {
                    String currentTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    Uri dUri = Uri.fromFile(new File(mActivity.getCacheDir(), currentTimeString + FileHelper.getEndName(outMimeType)));
                    UCrop.of(selectedUri, dUri)
                            .withAspectRatio(pxWidth, pxHeight)
                            .withMaxResultSize(8000, 8000).start(mActivity);
                } else {
                    Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 2寸
        viewBinding.rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 1;
                pxWidth = pxWidths[position];
                pxHeight = pxHeights[position];
                if (selectedUri != null) {
                    String currentTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    Uri dUri = Uri.fromFile(new File(mActivity.getCacheDir(), currentTimeString + FileHelper.getEndName(outMimeType)));
                    UCrop.of(selectedUri, dUri)
                            .withAspectRatio(pxWidth, pxHeight)
                            .withMaxResultSize(8000, 8000).start(mActivity);
                } else {
                    Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 更多
        viewBinding.rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's item listener sets the size and starts the crop.
                choosePopup.show();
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
     * 处理积分、会员及支付结果事件
     *
     * @param event Event event
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Sticky subscription, so the last sticky Event posted before registration is also
        // delivered. "success" adds one point, and "success_vip" adds 20 and sets the VIP flag.
        if (event.getCode().equals("success")) {
            showToast("成功获取1积分!");
            int score = MainActivity.user.getUserUsage().getScore();
            MainActivity.user.getUserUsage().setScore(++score);
        } else if (event.getCode().equals("success_vip")) {
            int score = MainActivity.user.getUserUsage().getScore();
            MainActivity.user.getUserUsage().setScore(score + 20);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }

    /**
     * Check order is image picked, then size chosen. After that the VIP flag picks between a free
     * save and a save costing one score point. Both branches then need targetBitmap, set only
     * after a crop result.
     */
    private void checkAndSave() {
        if (selectedUri == null) {
            showToast("请先选择图片");
            return;
        } else if (pxWidth < 0) {
            showToast("请先修改尺寸，图像处理后再保存");
            return;
        }
        if (MainActivity.user.getUserUsage().getIfVip() == 1) {
            if (targetBitmap != null) {
                // 支持png和jpg
                if (outMimeType.contains("png")) {
                    // Mime types containing "png" go through the PNG DPI modifier, "webp" is
                    // refused, and every other type is treated as JPEG/JFIF. A null file from a
                    // modifier is reported as an unsupported format.
                    File file = PngDpiModifier.modifyPngDpi(mContext, targetFile, targetDpi);
                    if (file != null) {
                        if (FileHelper.saveFileToAlbum(mContext, file, ".png") != null) {
                            showToast("保存成功");
                            // Clears state after a successful save, so the next save first needs a
                            // new pick and crop.
                            updateUI(false);
                        } else {
                            showToast("保存失败");
                        }
                    } else showToast("暂不支持此格式");
                } else if (outMimeType.contains("webp")) {
                    showToast("暂不支持此格式");
                } else {
                    File file = JfifDpiModifier.modifyJfifDpi(mContext, targetFile, targetDpi, targetDpi);
                    if (file != null) {
                        if (FileHelper.saveFileToAlbum(mContext, file, ".jpg") != null) {
                            showToast("保存成功");
                            updateUI(false);
                        } else {
                            showToast("保存失败");
                        }
                    } else showToast("暂不支持此格式");
                }
            } else showToast("请先选择图片");
        } else {
            // Score is read once before saving and decremented only after the album copy succeeds.
            // For example, a score of 3 becomes 2, and ApiUrl.decScore() is called.
            int score = MainActivity.user.getUserUsage().getScore();
            if (score > 0) {
                if (targetBitmap != null) {
                    // 支持png和jpg
                    if (outMimeType.contains("png")) {
                        File file = PngDpiModifier.modifyPngDpi(mContext, targetFile, targetDpi);
                        if (file != null) {
                            if (FileHelper.saveFileToAlbum(mContext, file, ".png") != null) {
                                showToast("保存成功");
                                updateUI(false);
                                MainActivity.user.getUserUsage().setScore(score - 1);
                                ApiUrl.decScore();
                            } else {
                                showToast("保存失败");
                            }
                        } else showToast("暂不支持此格式");
                    } else if (outMimeType.contains("webp")) {
                        showToast("暂不支持此格式");
                    } else {
                        File file = JfifDpiModifier.modifyJfifDpi(mContext, targetFile, targetDpi, targetDpi);
                        if (file != null) {
                            if (FileHelper.saveFileToAlbum(mContext, file, ".jpg") != null) {
                                showToast("保存成功");
                                updateUI(false);
                                MainActivity.user.getUserUsage().setScore(score - 1);
                                ApiUrl.decScore();
                            } else {
                                showToast("保存失败");
                            }
                        } else showToast("暂不支持此格式");
                    }
                } else showToast("请先选择图片");
            } else {
                // With no VIP and a score of 0 nothing is saved, and the custom popup is shown
                // instead.
                custom.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventbusUtils.INSTANCE.unregister(mActivity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the previous state untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                selectedUri = data.getData();
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedUri);

                    // The options object is filled in by decoding; its outMimeType later picks the
                    // crop file extension, the compress format and the save branch.
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    originalBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    GlideUtils.INSTANCE.loadImage(originalBitmap, viewBinding.imgPreview);
                    outMimeType = options.outMimeType;
                    // Shows the edit controls and preview but does not choose a size; a size
                    // button must still be pressed to crop.
                    updateUI(true);
                } catch (FileNotFoundException | SecurityException e) {
                    selectedUri = null;
                    showToast("图片读取失败，请重新选择");
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop reports the cropped file's Uri in the result Intent.
                Uri resultUri = UCrop.getOutput(data);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    Log.e("swzTest", bitmap.getWidth() + ":" + bitmap.getHeight());
                    // Only the width is compared. For example, a 826×1158 crop with pxWidth 413 is
                    // scaled to 413×579, while a crop already 413 wide is kept as it is.
                    if (bitmap.getWidth() != pxWidth) {
                        targetBitmap = Bitmap.createScaledBitmap(bitmap, pxWidth, pxHeight, true);
                    } else targetBitmap = bitmap;
                    // Compress format follows the source mime type: PNG for PNG sources, JPEG
                    // otherwise, matching the save branches in checkAndSave.
                    targetFile = BitmapUtil.saveBitmap(mContext, targetBitmap, outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
                    Log.e("swzTest", targetBitmap.getWidth() + ":" + targetBitmap.getHeight());
                    // Popup sizes show the parsed fields; presets read the arrays at position.
                    if (position == 3) {
                        viewBinding.imgPx.setText("像素：" + pxWidth + "*" + pxHeight);
                        viewBinding.imgSize.setText("冲印尺寸：" + cmWidth + "*" + cmHeight);
                    } else {
                        viewBinding.imgPx.setText("像素：" + pxWidths[position] + "*" + pxHeights[position]);
                        viewBinding.imgSize.setText("冲印尺寸：" + cmWidths[position] + "*" + cmHeights[position]);
                    }
                    viewBinding.imgPx.setVisibility(View.VISIBLE);
                    viewBinding.imgSize.setVisibility(View.VISIBLE);
                    GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * true shows the editing view after a pick. false returns to the picker and drops the crop
     * result, the size and the Uri, but keeps position, the cm fields and outMimeType.
     */
    private void updateUI(boolean changed) {
        if (changed) {
            viewBinding.edit.setVisibility(View.VISIBLE);
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.edit.setVisibility(View.GONE);
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            viewBinding.imgPx.setVisibility(View.GONE);
            viewBinding.imgSize.setVisibility(View.GONE);
            // Recycling frees the pixel memory at once; the field is nulled right after so no
            // later code touches the recycled bitmap.
            if (targetBitmap != null)
                targetBitmap.recycle();
            targetBitmap = null;
            targetFile = null;
            // -1 makes checkAndSave refuse to save until a size is chosen again.
            pxWidth = -1;
            pxHeight = -1;
            selectedUri = null;
        }
    }

    /**
     * Uses ACTION_GET_CONTENT with a chooser, and the result returns under REQUEST_SELECT_PICTURE.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SELECT_PICTURE);
    }
}
