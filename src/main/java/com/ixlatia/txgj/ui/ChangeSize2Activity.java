/*
 * Lets the user pick a JPEG or PNG, crop it with UCrop to a chosen aspect ratio, scale it to an
 * exact pixel size, and save it to the album with its DPI metadata rewritten. Control runs
 * pickFromGallery, then onActivityResult decodes the image and shows the controls, the modify
 * button computes pxWidth, pxHeight and targetDpi and starts UCrop, the crop result is scaled and
 * written to targetFile, and the save button calls checkAndSave. These steps share selectedUri,
 * outMimeType, the pixel size, targetDpi and targetBitmap/targetFile, which updateUI(false)
 * resets. Saving needs the VIP flag or a positive score, and EventBus payment events change that
 * score.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.yalantis.ucrop.UCrop;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.base.BaseActivity;
import com.ixlatia.txgj.databinding.ActivityChangeSize2Binding;
import com.ixlatia.txgj.http.ApiUrl;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeSize2Activity extends BaseActivity<ActivityChangeSize2Binding> {

    /**
     * Request code for the gallery pick; onActivityResult uses it to tell the pick apart from the
     * UCrop result.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;
    private Uri selectedUri;
    /**
     * MIME type reported by BitmapFactory while decoding the picked image; it picks the crop file
     * extension, the compress format and which DPI writer checkAndSave uses.
     */
    private String outMimeType;
    private Bitmap originalBitmap;
    private File targetFile;
    private Bitmap targetBitmap;
    private Button btn_modify;
    private BasePopupView custom;
    /**
     * DPI written into the saved file; both modify branches set it, either parsed directly or
     * derived from pixels and centimetres.
     */
    private int targetDpi;
    /**
     * 1 means DPI fixed (pixels computed from cm and DPI), 2 means pixels fixed (DPI derived); the
     * spinner listener sets it.
     */
    private int mode = 1;

    /**
     * -1 marks that modify has not run since the last reset; checkAndSave refuses to save while
     * pxWidth is negative.
     */
    private int pxWidth = -1;
    private int pxHeight = -1;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registration lets onEvent receive payment results; onDestroy unregisters it.
        EventbusUtils.INSTANCE.register(mActivity);
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        // Popup that checkAndSave shows when the user is not VIP and has no score left.
        custom = new XPopup.Builder(mContext)
                .asCustom(customPopup);
        btn_modify = findViewById(R.id.btn_modify);
        // The first entry means "DPI fixed" and the second "pixels fixed"; onItemSelected compares
        // against these exact strings, so renaming one requires changing that check.
        String[] list = new String[]{"DPI固定", "像素固定"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerSort = findViewById(R.id.sp_mode);
        spinnerSort.setAdapter(adapter);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Mode 1 shows the DPI input row and hides the pixel row; the other entry switches
                // to mode 2 and shows the pixel row.
                if (selectedItem.equals("DPI固定")) {
                    viewBinding.llDpi.setVisibility(View.VISIBLE);
                    viewBinding.llPx.setVisibility(View.GONE);
                    mode = 1;
                } else {
                    viewBinding.llDpi.setVisibility(View.GONE);
                    viewBinding.llPx.setVisibility(View.VISIBLE);
                    mode = 2;
                    // Pixel mode pre-fills the pixel fields with the original image size, so the
                    // user starts from the current dimensions.
                    viewBinding.etPxWidth.setText(String.valueOf(originalBitmap.getWidth()));
                    viewBinding.etPxHeight.setText(String.valueOf(originalBitmap.getHeight()));
                }
                // 在这里处理选中项变更事件
                Log.d("Spinner", "Selected item: " + selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有选中任何项时调用
            }
        });

        viewBinding.etCmWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimals: for "12.345" the dot is at index 2, length minus
                // index is 4 > 3, so the text becomes "12.34". setText fires afterTextChanged
                // again with the shorter text, which then passes, and the cursor is moved to the
                // end.
                if (s.toString().contains(".")) {
                    if (s.length() - (s.toString().indexOf(".")) > 3) {
                        viewBinding.etCmWidth.setText(s.toString().substring(0, s.toString().indexOf(".") + 3));
                        viewBinding.etCmWidth.setSelection(viewBinding.etCmWidth.length());
                    }
                }
                String temp = s.toString();
                // An empty field or a lone dot cannot be parsed as a number, so no size check is
                // done.
                if (temp.equals("") || temp.equals(".")) {
                    return;
                }
                // Values above 10 trigger a reminder that the unit is centimetres, not
                // millimetres.
                if (Double.parseDouble(temp) > 10) {
                    Toast.makeText(mContext, "温馨提示:尺寸单位是厘米，不是毫米", Toast.LENGTH_LONG).show();
                }

            }
        });
        viewBinding.etCmHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same two-decimal truncation and centimetre warning as the width field, with the
                // emptiness check placed before the truncation.
                String temp = s.toString();
                if (temp.equals("") || temp.equals(".")) {
                    return;
                }
                if (temp.contains(".")) {
                    if (s.length() - (temp.indexOf(".")) > 3) {
                        viewBinding.etCmHeight.setText(temp.substring(0, temp.indexOf(".") + 3));
                        viewBinding.etCmHeight.setSelection(viewBinding.etCmHeight.length());
                    }
                }
                if (Double.parseDouble(temp) > 10) {
                    Toast.makeText(mContext, "温馨提示:尺寸单位是厘米，不是毫米", Toast.LENGTH_LONG).show();
                }

            }
        });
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
                // Discards the current image and inputs so a new picture can be chosen.
                updateUI(false);
            }
        });
        btn_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DPI-fixed mode: DPI and both centimetre sizes are required, and the pixel size
                // is computed from them.
                if (mode == 1) {
                    String dpi = viewBinding.etDpi.getText().toString();
                    String widthCm = viewBinding.etCmWidth.getText().toString();
                    String heightCm = viewBinding.etCmHeight.getText().toString();
                    if (dpi.equals("") || widthCm.equals("") || heightCm.equals("")) {
                        showToast("请填写修改参数");
                        return;
                    }
                    double widthCmT, heightCmT;
                    try {
                        targetDpi = Integer.parseInt(dpi);
                        widthCmT = Double.parseDouble(widthCm);
                        heightCmT = Double.parseDouble(heightCm);
                    } catch (NumberFormatException e) {
                        showToast("请填写修改参数");
                        return;
                    }
                    // Centimetres become inches by dividing by 2.54, then multiply by DPI.
                    // Example: 3.5 cm at 300 DPI gives 1.378 in × 300 = 413.39 px, and 4.9 cm
                    // gives 578.74 px.
                    double wT = (widthCmT / 2.54) * targetDpi;
                    double h = (heightCmT / 2.54) * targetDpi;
                    // BigDecimal HALF_UP rounding to whole pixels turns 413.39 into 413 and 578.74
                    // into 579.
                    double w = new BigDecimal(wT)
                            .setScale(0, RoundingMode.HALF_UP)
                            .doubleValue();
                    double height = new BigDecimal(h)
                            .setScale(0, RoundingMode.HALF_UP)
                            .doubleValue();
                    pxWidth = (int) w;
                    pxHeight = (int) height;
                    if (selectedUri != null) {
                        // The crop output goes to the cache dir under a second-resolution
                        // timestamp name, with the extension chosen from outMimeType.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        File destinationFile = new File(mActivity.getCacheDir(), timeStamp + FileHelper.getEndName(outMimeType));
                        Uri destinationUri = Uri.fromFile(destinationFile);
                        // UCrop locks the crop frame to pxWidth:pxHeight and caps the output at
                        // 8000×8000; the result returns to onActivityResult with
                        // UCrop.REQUEST_CROP.
                        UCrop.of(selectedUri, destinationUri)
                                .withAspectRatio(pxWidth, pxHeight)
                                .withMaxResultSize(8000, 8000)
                                .start(mActivity);
                    } else {
                        Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Pixel-fixed mode: both pixel sizes and both centimetre sizes are required,
                    // and DPI is derived from them.
                    String pxWidthT = viewBinding.etPxWidth.getText().toString();
                    String pxHeightT = viewBinding.etPxHeight.getText().toString();
                    String widthCm = viewBinding.etCmWidth.getText().toString();
                    String heightCm = viewBinding.etCmHeight.getText().toString();
                    if (pxWidthT.equals("") || pxHeightT.equals("") || widthCm.equals("") || heightCm.equals("")) {
                        showToast("请填写修改参数");
                        return;
                    }
                    double widthCmT, heightCmT;
                    try {
                        pxWidth = Integer.parseInt(pxWidthT);
                        pxHeight = Integer.parseInt(pxHeightT);
                        widthCmT = Double.parseDouble(widthCm);
                        heightCmT = Double.parseDouble(heightCm);
                    } catch (NumberFormatException e) {
                        showToast("请填写修改参数");
                        return;
                    }
                    // The pixel ratio and the centimetre ratio must match to two decimals.
                    // Example: 413/579 = 0.7133 and 3.5/4.9 = 0.7143 both round to 0.71, so the
                    // input is accepted.
                    if (compareDouble((double) pxWidth / pxHeight, (double) widthCmT / heightCmT)) {
                        // DPI is pixels per inch of the width: 413 × 2.54 / 3.5 = 299.72, which
                        // Math.round turns into 300.
                        targetDpi = (int) (Math.round(pxWidth * 2.54 / widthCmT));
                    } else {
                        showToast("输入的尺寸比例和像素比例必须一样");
                        return;
                    }

                    if (selectedUri != null) {
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        File destinationFile = new File(mActivity.getCacheDir(), timeStamp + FileHelper.getEndName(outMimeType));
                        Uri destinationUri = Uri.fromFile(destinationFile);
                        UCrop.of(selectedUri, destinationUri)
                                .withAspectRatio(pxWidth, pxHeight)
                                .withMaxResultSize(8000, 8000)
                                .start(mActivity);
                    } else {
                        Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // Each value is rounded HALF_UP to two decimals before comparing, so ratios that
            // straddle a rounding boundary, such as 0.7149 and 0.7151 (0.71 against 0.72), count
            // as different.
            private boolean compareDouble(double b1, double b2) {
                BigDecimal decimal1 = new BigDecimal(b1)
                        .setScale(2, RoundingMode.HALF_UP);
                BigDecimal decimal2 = new BigDecimal(b2)
                        .setScale(2, RoundingMode.HALF_UP);
                //采用四舍五入到小数点后两位比较
                return decimal1.doubleValue() == decimal2.doubleValue();
            }


        });

        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a picked image and a completed modify; checkAndSave enforces both.
                checkAndSave();

            }
        });
    }

    /**
     * A sticky subscription at priority 1 on the main thread, so the last posted Event is
     * delivered even if it was posted before this activity registered. "success" adds 1 to the
     * local score, "success_vip" adds 20 and sets the VIP flag, and "fail" only shows a toast.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");
            MainActivity.user.getUserUsage().setScore(MainActivity.user.getUserUsage().getScore() + 1);
        } else if (event.getCode().equals("success_vip")) {
            MainActivity.user.getUserUsage().setScore(MainActivity.user.getUserUsage().getScore() + 20);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }

    /**
     * 检查并保存图片，如果是会员，则直接保存，如果不是会员，检查积分，有积分扣1保存，没有积分，跳出提示界面
     */

    private void checkAndSave() {
        // Without a picked image there is nothing to save.
        if (selectedUri == null) {
            showToast("请先选择图片");
            return;
        }
        // A negative pxWidth means modify has not run since the last reset, so no target size
        // exists yet.
        if (pxWidth < 0) {
            showToast("请先修改尺寸，图像处理后再保存");
            return;
        }
        // VIP users save without touching the score.
        if (MainActivity.user.getUserUsage().getIfVip() == 1) {
            if (targetBitmap != null) {

                // The format is chosen by MIME substring: PNG goes through PngDpiModifier with one
                // DPI value, WebP is refused, and anything else goes through JfifDpiModifier with
                // the same DPI for both axes. A null file from a modifier is reported as an
                // unsupported format.
                if (outMimeType.contains("png")) {
                    File file = PngDpiModifier.modifyPngDpi(mContext, targetFile, targetDpi);
                    if (file != null) {
                        if (FileHelper.saveFileToAlbum(mContext, file, ".png") != null) {
                            showToast("保存成功");
                            // After a successful save, updateUI(false) clears all state, so the
                            // next save needs a new pick and modify.
                            updateUI(false);
                        } else {
                            showToast("保存失败");
                        }
                    } else {
                        showToast("暂不支持此格式");
                    }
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
                    } else {
                        showToast("暂不支持此格式");
                    }
                }


            } else {
                showToast("请先选择图片");
            }
        } else {
            // Non-VIP users need a positive score. The branches match the VIP path, except that
            // the score is spent only after the album save returns non-null.
            if (MainActivity.user.getUserUsage().getScore() > 0) {
                if (targetBitmap != null) {
                    if (outMimeType.contains("png")) {
                        File file = PngDpiModifier.modifyPngDpi(mContext, targetFile, targetDpi);
                        if (file != null) {
                            if (FileHelper.saveFileToAlbum(mContext, file, ".png") != null) {

                                showToast("保存成功");
                                updateUI(false);
                                // Lowers the local score and then calls ApiUrl.decScore, so the
                                // local score and the server call stay in step for each successful
                                // save.
                                MainActivity.user.getUserUsage().setScore(MainActivity.user.getUserUsage().getScore() - 1);
                                ApiUrl.decScore();
                            } else {
                                showToast("保存失败");
                            }
                        } else {
                            showToast("暂不支持此格式");
                        }
                    } else if (outMimeType.contains("webp")) {
                        showToast("暂不支持此格式");
                    } else {
                        File file = JfifDpiModifier.modifyJfifDpi(mContext, targetFile, targetDpi, targetDpi);

                        if (file != null) {
                            if (FileHelper.saveFileToAlbum(mContext, file, ".jpg") != null) {

                                showToast("保存成功");
                                updateUI(false);
                                MainActivity.user.getUserUsage().setScore(MainActivity.user.getUserUsage().getScore() - 1);
                                ApiUrl.decScore();
                            } else {
                                showToast("保存失败");
                            }
                        } else {
                            showToast("暂不支持此格式");
                        }
                    }


                } else {
                    showToast("请先选择图片");
                }
            } else {
                // With no VIP flag and no score, the popup built in initView is shown instead of
                // saving.
                custom.show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this activity once it
        // is destroyed.
        EventbusUtils.INSTANCE.unregister(mActivity);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if this is the result for gallery pick
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                // Get the image URI
                selectedUri = data.getData();

                // Convert URI to bitmap
                try {

                    InputStream imageStream = getContentResolver()
                            .openInputStream(selectedUri);

                    // BitmapFactory fills outMimeType on these options during decoding, which is
                    // why outMimeType is read only after decodeStream.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decode the stream into a bitmap
                    originalBitmap = BitmapFactory.decodeStream(imageStream, null,options);
                    GlideUtils.INSTANCE.loadImage(originalBitmap, viewBinding.imgPreview);
                    outMimeType = options.outMimeType;
                    // Shows the mode controls and the modify button and hides the choose button.
                    updateUI(true);
                } catch (FileNotFoundException | SecurityException e) {
                    // Clearing the URI on a read failure makes both modify and save refuse until a
                    // new image is picked.
                    selectedUri = null;
                    showToast("图片读取失败，请重新选择");
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop result: its aspect ratio matches pxWidth:pxHeight, but its pixel size
                // depends on the area the user selected.
                final Uri resultUri = UCrop.getOutput(data);

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    Log.e("swzTest", bitmap.getWidth() + ":" + bitmap.getHeight());
                    // When the cropped width already equals pxWidth the bitmap is kept as is;
                    // otherwise it is scaled with filtering to exactly pxWidth×pxHeight, for
                    // example 1200×1683 down to 413×579.
                    if (bitmap.getWidth() == pxWidth) {
                        targetBitmap = bitmap;
                    } else {
                        targetBitmap = Bitmap.createScaledBitmap(bitmap, pxWidth, pxHeight, true);

                    }
                    // 转换File
                    Bitmap.CompressFormat ft = outMimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    // checkAndSave reads this file when it writes the DPI metadata.
                    targetFile = BitmapUtil.saveBitmap(mContext, targetBitmap, ft);
                    Log.e("swzTest", targetBitmap.getWidth() + ":" + targetBitmap.getHeight());
                    GlideUtils.INSTANCE.loadImage(targetBitmap, viewBinding.imgPreview);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * true shows the editing controls and preview. false hides them and resets everything that
     * modify and crop produced: it recycles targetBitmap, clears the inputs, restores DPI 300 and
     * clears the pixel size and selectedUri.
     */
    private void updateUI(boolean showControl) {
        if (showControl) {
            viewBinding.llMode.setVisibility(View.VISIBLE);
            btn_modify.setVisibility(View.VISIBLE);
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
        } else {
            viewBinding.llMode.setVisibility(View.GONE);
            btn_modify.setVisibility(View.GONE);
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            if (targetBitmap != null) {
                // Recycling frees the scaled bitmap's pixel memory; the reference is cleared right
                // after so nothing draws the recycled bitmap.
                targetBitmap.recycle();
                targetBitmap = null;
            }
            targetFile = null;
            viewBinding.etCmWidth.setText("");
            viewBinding.etCmHeight.setText("");
            viewBinding.etDpi.setText("300");
            viewBinding.etPxWidth.setText("");
            viewBinding.etPxHeight.setText("");
            // Restores the "modify not run" marker that checkAndSave tests.
            pxWidth = -1;
            pxHeight = -1;
            selectedUri = null;
        }
    }

    private void pickFromGallery() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a
        // stream, which the decode in onActivityResult needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});

        // The chooser result returns to onActivityResult with REQUEST_SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SELECT_PICTURE);
    }
}
