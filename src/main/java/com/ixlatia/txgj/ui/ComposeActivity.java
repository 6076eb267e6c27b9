/*
 * Lets the user pick a JPEG or PNG from the gallery, crop it with UCrop to a chosen photo size,
 * then tile copies of it onto a white sheet sized from the chosen paper dimensions times the
 * entered dpi, with optional dashed cut lines, and save that sheet to the album. Control runs
 * pickFromGallery, then onActivityResult, then a size button or the size popup launching UCrop,
 * then onActivityResult again to build targetBitmap, then the generate button calling compose,
 * then the save button calling checkAndSave. The steps share state only through the fields, which
 * updateUI(false) resets. Saving is free for VIP users and costs one point otherwise, with points
 * credited through event bus events.
 */
package com.ixlatia.txgj.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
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
import com.ixlatia.txgj.databinding.ActivityComposeBinding;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.popup.CustomPopup;
import com.ixlatia.txgj.popup.PxPopup;
import com.ixlatia.txgj.utils.BitmapUtil;
import com.ixlatia.txgj.utils.FileHelper;
import com.ixlatia.txgj.utils.GlideUtils;
import com.ixlatia.txgj.utils.JfifDpiModifier;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComposeActivity extends BaseActivity<ActivityComposeBinding> {
    public static final int REQUEST_SELECT_PICTURE = 1;
    /**
     * Popup for custom photo sizes; its callback stores the size and starts cropping.
     */
    private BasePopupView pxPopup;
    /**
     * Points popup, shown by checkAndSave when a non-VIP user has no points left.
     */
    private BasePopupView custom;
    private Uri selectedUri;
    /**
     * Decoded only to show the picked image in the preview; compose works from targetBitmap
     * instead.
     */
    private Bitmap originalBitmap;
    /**
     * Cropped image scaled to exactly pxWidth by pxHeight, set in onActivityResult and tiled by
     * compose; still null until a crop has finished.
     */
    private Bitmap targetBitmap;

    /**
     * JPEG written by compose and read by checkAndSave; null means nothing has been composed since
     * the last reset.
     */
    private File targetFile;
    // 选中的尺寸
    private int pxWidth = -1;
    /**
     * -1 means no photo size chosen, and the generate button refuses to run while either value is
     * negative.
     */
    private int pxHeight = -1;
    /**
     * Paper dimensions in the same unit the canvas size multiplies by dpi; -1 means no paper
     * chosen.
     */
    private double backCmWidth = -1;
    private double backCmHeight = -1;
    /**
     * Index into pxWidths and pxHeights, so 0 gives 295 by 413 and 1 gives 413 by 579.
     */
    private int position = -1;

    //排列方式
    private int orientation = 1;

    //保存结果的dpi
    private int dpi = 300;

    // 间距
    private int margin = 10;

    // 裁剪线间距
    private int lineMargin = 10;


    /**
     * Width and height arrays are paired by index and must stay the same length.
     */
    private int[] pxWidths = {295, 413};
    private int[] pxHeights = {413, 579};


    @Override
    public void initData() {


    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; because onEvent is sticky, an event
        // posted before registration is delivered right away.
        EventbusUtils.INSTANCE.register(mActivity);
        // 积分弹窗
        CustomPopup customPopup = new CustomPopup(mContext);
        customPopup.initData(mActivity);
        custom = new XPopup.Builder(mContext)
                .asCustom(customPopup);


        // 穿证照弹窗
        PxPopup sizePopup = new PxPopup(mContext);
        // The chosen size is stored even when no image is picked yet, so a later generate uses it.
        sizePopup.initData(new PxPopup.setOnPopupClick() {
            @Override
            public void onClick(int width, int height) {
                pxWidth = width;
                pxHeight = height;
                if (selectedUri != null) {
                    // 生成时间戳文件名
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = timeStamp + ".jpg";

                    // 创建目标URI
                    Uri destinationUri = Uri.fromFile(new File(mActivity.getCacheDir(), fileName));
                    // 启动UCrop
                    UCrop.of(selectedUri, destinationUri)
                            .withAspectRatio(width, height) // 宽/高比例
                            .withMaxResultSize(8000, 8000) // 最大分辨率
                            .start(mActivity);
                } else {
                    Toast.makeText(mActivity, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pxPopup = new XPopup.Builder(mContext)
                .asCustom(sizePopup);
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

        // 重新选择照片
        viewBinding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the picker screen and clears the image, sizes, paper choice and
                // composed file.
                updateUI(false);
            }
        });

        // 1 寸
        viewBinding.rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the size from the arrays before cropping, so the crop's aspect ratio is
                // 295:413.
                position = 0;
                pxWidth = pxWidths[position];
                pxHeight = pxHeights[position];
                if (selectedUri != null) {
                    // 生成时间戳文件名
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = timeStamp + ".jpg";

                    // 创建目标URI
                    Uri destinationUri = Uri.fromFile(new File(mActivity.getCacheDir(), fileName));
                    // 启动UCrop
                    UCrop.of(selectedUri, destinationUri)
                            .withAspectRatio(pxWidth, pxHeight) // 宽/高比例
                            .withMaxResultSize(8000, 8000) // 最大分辨率
                            .start(mActivity);
                } else {
                    showToast("请选择图片");
                }
            }
        });

        // 2 寸
        viewBinding.rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the 1-inch button, with index 1 giving a 413:579 aspect ratio.
                position = 1;
                pxWidth = pxWidths[position];
                pxHeight = pxHeights[position];
                if (selectedUri != null) {
                    // 生成时间戳文件名
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String fileName = timeStamp + ".jpg";

                    // 创建目标URI
                    Uri destinationUri = Uri.fromFile(new File(mActivity.getCacheDir(), fileName));
                    // 启动UCrop
                    UCrop.of(selectedUri, destinationUri)
                            .withAspectRatio(pxWidth, pxHeight) // 宽/高比例
                            .withMaxResultSize(8000, 8000) // 最大分辨率
                            .start(mActivity);
                } else {
                    showToast("请选择图片");
                }
            }
        });

        // 更多
        viewBinding.rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is set only when the popup reports a choice through its callback.
                pxPopup.show();
            }
        });


        // 5 寸
        viewBinding.rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the default 300 dpi this sheet becomes 1500 by 1050 pixels.
                backCmWidth = 5.0;
                backCmHeight = 3.5;
            }
        });

        // 6寸
        viewBinding.rb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCmWidth = 6.0;
                backCmHeight = 4.0;
            }
        });

        // A4
        viewBinding.rbA4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCmWidth = 11.69;
                backCmHeight = 8.27;
            }
        });

        // 排列方式
        viewBinding.rbHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 1 keeps the photo upright; 2 makes compose rotate it 270 degrees before
                // tiling.
                orientation = 1;
            }
        });
        viewBinding.rbVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = 2;
            }
        });

        //裁剪线
        viewBinding.cbLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the layout space of the margin field while
                // hidden.
                if (viewBinding.cbLine.isChecked()) {
                    viewBinding.llLine.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.llLine.setVisibility(View.INVISIBLE);
                }
            }
        });


        // 生成
        viewBinding.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and each failure shows a toast and returns, leaving
                // targetFile unchanged; if no crop has finished yet, targetBitmap is null and
                // compose returns without output.
                if (selectedUri == null) {
                    showToast("请选择图片");
                    return;
                }
                if (pxWidth < 0 || pxHeight < 0) {
                    showToast("尺寸异常，请确认");
                    return;
                }
                if (backCmWidth < 0 || backCmHeight < 0) {
                    showToast("请选择相纸");
                    return;
                }
                String dpiStr = viewBinding.etDpi.getText().toString();
                if (dpiStr.equals("")) {
                    showToast("dpi范围在30~1200");
                    return;
                }
                int inputDpi;
                try {
                    inputDpi = Integer.parseInt(dpiStr);
                } catch (NumberFormatException e) {
                    showToast("dpi范围在30~1200");
                    return;
                }
                if (inputDpi < 30 || inputDpi > 1200) {
                    showToast("dpi范围在30~1200");
                    return;
                }
                // Stored before the margin is checked, and later written into the saved file's
                // JFIF density by checkAndSave.
                dpi = inputDpi;
                String marginStr = viewBinding.etPx.getText().toString();
                if (marginStr.equals("")) {
                    showToast("请输入边框大小");
                    return;
                }
                try {
                    margin = Integer.parseInt(marginStr);
                } catch (NumberFormatException e) {
                    showToast("请输入边框大小");
                    return;
                }
                // Pixel size of the sheet, for example 6.0 by 4.0 at 300 dpi gives 1800 by 1200.
                int canvasWidth = (int) Math.round(backCmWidth * dpi);
                int canvasHeight = (int) Math.round(backCmHeight * dpi);
                boolean showCutLine = viewBinding.cbLine.isChecked();
                if (showCutLine) {
                    String lineMarginStr = viewBinding.etPxPhoto.getText().toString();
                    if (lineMarginStr.equals("")) {
                        showToast("请输入裁剪线边距");
                        return;
                    }
                    int currLineMargin;
                    try {
                        currLineMargin = Integer.parseInt(lineMarginStr);
                    } catch (NumberFormatException e) {
                        showToast("请输入裁剪线边距");
                        return;
                    }
                    // A cut-line offset no larger than margin keeps each line within the gap of 2
                    // times margin between neighbouring copies.
                    if (currLineMargin > margin) {
                        showToast("裁剪线间距不能大于边框");
                        return;
                    }
                    compose(canvasWidth, canvasHeight, targetBitmap, orientation, margin, true, currLineMargin);
                } else {
                    compose(canvasWidth, canvasHeight, targetBitmap, orientation, margin, false, 0);
                }
            }
        });


        // 保存
        viewBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });

    }

    // edit 是否展示，false 展示 choose界面，true 展示编辑界面
    private void updateUI(boolean edit) {
        if (edit) {
            viewBinding.choose.setVisibility(View.GONE);
            viewBinding.imgPreview.setVisibility(View.VISIBLE);
            viewBinding.edit.setVisibility(View.VISIBLE);
        } else {
            viewBinding.edit.setVisibility(View.GONE);
            viewBinding.choose.setVisibility(View.VISIBLE);
            viewBinding.imgPreview.setVisibility(View.GONE);
            // 清空选项
            pxWidth = -1;
            pxHeight = -1;
            backCmWidth = -1;
            backCmHeight = -1;
            viewBinding.rb1.setChecked(false);
            viewBinding.rb2.setChecked(false);
            viewBinding.rbMore.setChecked(false);

            viewBinding.rb5.setChecked(false);
            viewBinding.rb6.setChecked(false);
            viewBinding.rbA4.setChecked(false);

            selectedUri = null;
            targetBitmap = null;
            targetFile = null;
        }

    }


    /**
     * Draws as many whole copies as fit in a grid centred on the sheet, saves the sheet as
     * targetFile and shows it in the preview.
     */
    private void compose(int canvasWidth, int canvasHeight, Bitmap bitmap, int orientation, int margin, boolean showCutLine, int currLineMargin) {
        if (bitmap == null) {
            return;
        }

        // 创建一个我们的物理相纸样式
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

        // 创建画笔
        Paint paint = new Paint();
        paint.setColor(Color.WHITE); // 设置画笔颜色
        paint.setStyle(Paint.Style.FILL); // 设置为填充样式
        // 创建画布
        Canvas canvas = new Canvas(canvasBitmap);

        // 绘制白色背景
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);
        // Rotation happens before measuring, so the tile size uses the rotated bitmap's
        // dimensions.
        if (orientation == 2) {
            bitmap = BitmapUtil.rotateBitmap(bitmap, 270F);
        }
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        // Each tile is the photo plus margin on both sides, for example 295 plus 20 gives 315.
        int finalBWidth = bWidth + 2 * margin;
        int finalBHeight = bHeight + 2 * margin;

        // Only the width is checked; if the tile is taller than the sheet, rows becomes 0 and a
        // blank sheet is saved.
        if (canvasWidth < finalBWidth) {
            showToast("原图尺寸大于相纸尺寸");
            return;
        }

        // 每个小照片加上边框后的尺寸
        int mediumWidthPx = finalBWidth;
        int mediumHeightPx = finalBHeight;

        // 计算行列数
        int cols = canvasWidth / mediumWidthPx;
        int rows = canvasHeight / mediumHeightPx;

        // 计算居中所需的偏移量
        int offsetX = (canvasWidth - cols * mediumWidthPx) / 2;
        int offsetY = (canvasHeight - rows * mediumHeightPx) / 2;


        // 设置线宽
        int lineWidth = 3;
        // 裁剪线画笔
        Paint linePaint = null;
        if (showCutLine) {
            linePaint = new Paint();
            linePaint.setColor(Color.GRAY); // 设置画笔颜色为灰色
            linePaint.setStrokeWidth(lineWidth); // 设置线宽
            linePaint.setStyle(Paint.Style.STROKE); // 设置为描边样式
            // Dashes are 10 pixels drawn, then 10 pixels skipped, with a 3-pixel stroke.
            linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0)); // 设置虚线样式

        }


        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                // The photo sits at the tile's top-left corner, so the tile's margin lies to its
                // right and below; in the example column 1 starts at 120 + 315 = 435.
                int left = offsetX + (mediumWidthPx * i);
                int top = offsetY + (mediumHeightPx * j);
                // 绘制小照片
                canvas.drawBitmap(bitmap, left, top, null);
                if (showCutLine) {
                    // Lines span the whole sheet, so tiles in the same row or column draw over the
                    // same lines.
                    canvas.drawLine(left - currLineMargin, 0, left - currLineMargin, canvasHeight, linePaint); // 左竖线
                    canvas.drawLine(left + bWidth + currLineMargin, 0, left + bWidth + currLineMargin, canvasHeight, linePaint); // 右竖线
                    canvas.drawLine(0, top - currLineMargin, canvasWidth, top - currLineMargin, linePaint); // 上横线
                    canvas.drawLine(0, top + bHeight + currLineMargin, canvasWidth, top + bHeight + currLineMargin, linePaint); // 下横线
                }

            }
        }


        // Each compose replaces targetFile, so the save button always uses the latest layout.
        targetFile = BitmapUtil.saveBitmap(mContext, canvasBitmap, Bitmap.CompressFormat.JPEG);
        GlideUtils.INSTANCE.loadImage(canvasBitmap, viewBinding.imgPreview);

    }


    // 事件总线接收事件
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // "success" adds 1 point, "success_vip" adds 20 and sets the VIP flag, and "fail" only
        // shows a toast; the points live on the shared MainActivity.user.
        if (event.getCode().equals("success")) {
            showToast("成功获得1积分!");

            int newScore = MainActivity.user.getUserUsage().getScore() + 1;
            MainActivity.user.getUserUsage().setScore(newScore);
        } else if (event.getCode().equals("success_vip")) {
            int newScore = MainActivity.user.getUserUsage().getScore() + 20;
            MainActivity.user.getUserUsage().setScore(newScore);
            MainActivity.user.getUserUsage().setIfVip(1);
        } else if (event.getCode().equals("fail")) {
            showToast("支付失败！");
        }
    }


    /**
     * Requires a composed file. VIP users save without cost; other users need a positive score,
     * and one point is deducted only after the album save succeeds.
     */
    private void checkAndSave() {
        if (targetFile == null) {
            showToast("请先点击排版后保存");
            return;
        }
        File modifiedFile = null;
        if (MainActivity.user.getUserUsage().getIfVip() == 1) {
            // Writes dpi as both horizontal and vertical density so the saved JPEG declares the
            // resolution used to size the sheet; if this returns null, no message is shown.
            modifiedFile = JfifDpiModifier.modifyJfifDpi(mContext, targetFile, dpi, dpi);
            if (modifiedFile != null) {
                boolean result = FileHelper.saveFileToAlbum(mContext, modifiedFile, ".jpg") != null;
                if (result) {
                    showToast("保存成功");
                    // Resetting after a save clears targetFile, so saving again requires a new
                    // pick and compose.
                    updateUI(false);
                } else {
                    showToast("保存失败");
                }
            }

        } else {
            if (MainActivity.user.getUserUsage().getScore() <= 0) {
                // 弹出积分弹窗
                custom.show();
            } else {
                modifiedFile = JfifDpiModifier.modifyJfifDpi(mContext, targetFile, dpi, dpi);
                if (modifiedFile != null) {
                    boolean result = FileHelper.saveFileToAlbum(mContext, modifiedFile, ".jpg") != null;
                    if (result) {
                        showToast("保存成功");
                        updateUI(false);
                        // 减1积分
                        int newScore = MainActivity.user.getUserUsage().getScore() - 1;
                        MainActivity.user.getUserUsage().setScore(newScore);
                        ApiUrl.decScore();
                    } else {
                        showToast("保存失败");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the finished activity stops receiving
        // events.
        EventbusUtils.INSTANCE.unregister(mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                // 保存原图
                selectedUri = data.getData();
                try {
                    originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedUri), null, new BitmapFactory.Options());
                    GlideUtils.INSTANCE.loadImage(originalBitmap, viewBinding.imgPreview);
                    updateUI(true);
                } catch (FileNotFoundException | SecurityException e) {
                    // Clearing the URI keeps the size buttons and the generate button from using a
                    // file that could not be read.
                    selectedUri = null;
                    showToast("图片读取失败，请重新选择");
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    Bitmap croppedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    Log.e("imgTest", croppedBitmap.getWidth() + ":" + croppedBitmap.getHeight());
                    // A crop whose width already equals pxWidth is kept as is; otherwise it is
                    // resized to exactly pxWidth by pxHeight, for example 1180 by 1652 becomes 295
                    // by 413.
                    if (croppedBitmap.getWidth() == pxWidth) {
                        targetBitmap = croppedBitmap;
                    } else {
                        targetBitmap = Bitmap.createScaledBitmap(croppedBitmap, pxWidth, pxHeight, true);
                    }
                } catch (IOException e) {
                    // On a read failure targetBitmap keeps its previous value.
                    e.printStackTrace();
                }
            }
        }
    }

    // 选取相册
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_SELECT_PICTURE);
    }
}
