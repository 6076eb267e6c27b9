/*
 * Static Bitmap helpers that report failure as null or false after printing the stack trace; none
 * of them throws. The two saveBitmap overloads that return a File write to one fixed name in the
 * cache directory. The InputStream overload writes to a fixed cache.jpg under the app's external
 * DCIM folder. Each call therefore replaces the previous file of that name, so callers must use or
 * copy the result first. getBitmap performs blocking network I/O.
 */
package com.ixlatia.txgj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: rotate, save to a working file, encode to bytes, download.
 * Working files are overwritten by the next call of the same kind.
 */
public class BitmapUtil {

    /**
     * 旋转图片；degrees 为顺时针角度，返回新的 Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the resampled pixels. For 90 or 270 degrees the result's sides are
        // swapped: a 400x600 input becomes 600x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片到缓存文件（质量100）
     */
    public static File saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format) {
        return saveBitmap(context, bitmap, format, 100);
    }

    /**
     * 保存图片到缓存文件：cacheDir/bitmap.png 或 bitmap.jpg；失败返回null
     */
    public static File saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // PNG gives bitmap.png and any other format gives bitmap.jpg, so a PNG save and a JPEG
        // save do not overwrite each other.
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(context.getCacheDir(), "bitmap" + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded; the method then returns
            // null, and try-with-resources still closes the stream.
            if (!bitmap.compress(format, quality, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将输入流中的图片保存为 getExternalFilesDir(DCIM)/cache.jpg（JPEG，质量100），并关闭输入流
     */
    public static boolean saveBitmap(Context context, InputStream input) {
        if (input == null) {
            return false;
        }
        // try-with-resources takes ownership of the caller's stream and closes it on every path,
        // including a failed decode.
        try (InputStream in = input) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot read as an image, which gives false
            // here.
            if (bitmap == null) {
                return false;
            }
            File cacDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            try (FileOutputStream out = new FileOutputStream(new File(cacDir, "cache.jpg"))) {
                // The result is compress's own success flag. An IOException from writing or
                // closing falls to the outer catch and gives false.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Bitmap 转 PNG 字节数组
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 下载网络图片（阻塞，需在子线程调用）；失败返回null
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are in milliseconds: 15 s to connect and 30 s of waiting on a read, so
            // a stalled server fails the call instead of blocking forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            // getResponseCode sends the request and waits for the status. Any status other than
            // 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every path, including the early returns, so the connection
            // is always disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
