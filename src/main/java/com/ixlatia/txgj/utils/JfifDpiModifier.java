/*
 * Produces a JPEG whose header density fields carry the requested DPI and returns it as a File, or
 * null on failure. When bytes 6 to 9 match the JFIF marker, the 18-byte header is patched in
 * memory, written to cache.jpg in the app's external DCIM files directory, and the rest of the
 * input stream is copied after it. Otherwise the work falls to ExifDpiModifier. For a Uri this
 * happens only after BitmapUtil.saveBitmap reports success, and then on the cache.jpg path. For a
 * File it happens on the source file itself.
 */
package com.ixlatia.txgj.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JfifDpiModifier {

    //JFIF头的长度
    private static final int JFIF_HEADER_SIZE = 18;
    //JFIF头中DPI信息的偏移量
    private static final int DENSITY_UNIT_POSITION = 13;
    /**
     * Offsets count from the start of the file: bytes 14 to 15 hold X density and 16 to 17 hold Y
     * density, both big-endian. That is why exactly 18 bytes are read as the header.
     */
    private static final int X_DENSITY_POSITION = 14;
    private static final int Y_DENSITY_POSITION = 16;

    /**
     * 修改JFIF格式的JPEG图像的DPI
     *
     * @param context 应用上下文
     * @param uri 输入的JPEG图像的URI
     * @param xDpi 新的水平DPI
     * @param yDpi 新的垂直DPI
     * @return 修改后的文件，失败返回null
     */
    public static File modifyJfifDpi(Context context,Uri uri, int xDpi, int yDpi) {
        try {
            File cacDir=context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
            //读取输入文件的前18个字节（JFIF头）
            byte[] jfifHeader = new byte[JFIF_HEADER_SIZE];
            InputStream input = context.getContentResolver().openInputStream(uri);
            // After this read the stream sits just past the header, so the copy loop below
            // continues from the following byte without reading the header again.
            input.read(jfifHeader, 0, JFIF_HEADER_SIZE);

            //检查是否为JFIF格式
            if (jfifHeader[6] == 0x4A && jfifHeader[7] == 0x46 && jfifHeader[8] == 0x49 && jfifHeader[9] == 0x46) {
                //修改DPI信息
                jfifHeader[DENSITY_UNIT_POSITION] = (byte) 0x01; //设置为英寸
                //设置新的X轴DPI
                jfifHeader[X_DENSITY_POSITION] = (byte) (xDpi >> 8);
                // The DPI is split into a high and a low byte, so 300 is written as 0x01 then
                // 0x2C. Values above 65535 keep only their low 16 bits.
                jfifHeader[X_DENSITY_POSITION + 1] = (byte) (xDpi & 0xFF);
                //设置新的Y轴DPI
                jfifHeader[Y_DENSITY_POSITION] = (byte) (yDpi >> 8);
                jfifHeader[Y_DENSITY_POSITION + 1] = (byte) (yDpi & 0xFF);

                //写入新的JFIF头到输出文件
                FileOutputStream output = new FileOutputStream(cacDir+"/cache.jpg");
                output.write(jfifHeader, 0, JFIF_HEADER_SIZE);

                //复制余下的文件内容（头部已在读取时跳过）
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                input.close();
                output.close();
                Log.e("swz","DPI修改成功");
                return new File(cacDir.getPath()+"/cache.jpg");
            } else {
                Log.e("swz","不是JFIF格式的JPEG文件");
                // The Uri is opened a second time because the first stream has already been
                // advanced past the header.
                if (BitmapUtil.saveBitmap(context,context.getContentResolver().openInputStream(uri))) {
                    if (ExifDpiModifier
                            .modifyDpi(cacDir.getPath()+"/cache.jpg", xDpi, yDpi)){
                        return new File(cacDir.getPath()+"/cache.jpg");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same steps as the Uri overload, reading from a File instead; a file that is not JFIF has its
     * own EXIF tags edited and is returned itself.
     */
    public static File modifyJfifDpi(Context context,File file, int xDpi, int yDpi) {
        try {
            File cacDir=context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
            //读取输入文件的前18个字节（JFIF头）
            byte[] jfifHeader = new byte[JFIF_HEADER_SIZE];
            InputStream input = new FileInputStream(file);
            input.read(jfifHeader, 0, JFIF_HEADER_SIZE);

            //检查是否为JFIF格式
            if (jfifHeader[6] == 0x4A && jfifHeader[7] == 0x46 && jfifHeader[8] == 0x49 && jfifHeader[9] == 0x46) {
                //修改DPI信息
                jfifHeader[DENSITY_UNIT_POSITION] = (byte) 0x01; //设置为英寸
                //设置新的X轴DPI
                jfifHeader[X_DENSITY_POSITION] = (byte) (xDpi >> 8);
                jfifHeader[X_DENSITY_POSITION + 1] = (byte) (xDpi & 0xFF);
                //设置新的Y轴DPI
                jfifHeader[Y_DENSITY_POSITION] = (byte) (yDpi >> 8);
                jfifHeader[Y_DENSITY_POSITION + 1] = (byte) (yDpi & 0xFF);

                //写入新的JFIF头到输出文件
                FileOutputStream output = new FileOutputStream(cacDir+"/cache.jpg");
                output.write(jfifHeader, 0, JFIF_HEADER_SIZE);

                //复制余下的文件内容（头部已在读取时跳过）
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                input.close();
                output.close();
                Log.e("swz","DPI修改成功");
                return new File(cacDir.getPath()+"/cache.jpg");
            } else {
                Log.e("swz","不是JFIF格式的JPEG文件");
                // Here the EXIF tags are edited in the caller's own file, so the original is
                // changed and returned rather than a copy.
                if (ExifDpiModifier.modifyDpi(file.getPath(), xDpi, yDpi)) {
                    return file;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
