/*
 * Sets a PNG's pHYs resolution to a DPI value, writes the result to cache.png in the app's
 * external DCIM files directory, and returns that File, or null on failure. Both modifyPngDpi
 * overloads read the whole image into memory, check the eight-byte signature, and convert DPI to
 * pixels per metre. They then build a complete 21-byte pHYs chunk with createPhysChunk. If the
 * letters "pHYs" are found, the new chunk overwrites the old one in place. Otherwise changePngDpi
 * rebuilds the data with the chunk placed right after the 33 bytes of signature and IHDR.
 */
package com.ixlatia.txgj.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class PngDpiModifier {

    private static final int PNG_SIGNATURE_SIZE = 8;
    private static final String DPI_KEY = "pHYs"; // 存储物理尺寸信息的块类型，用于设置DPI

    /**
     * 修改PNG图像的DPI。
     *
     * @param context  应用上下文，用于访问应用资源。
     * @param uri      源PNG图像的URI。
     * @param newDpi   新的DPI值。
     * @return 返回一个新的File对象，代表修改后的PNG图像。
     */
    public static File modifyPngDpi(Context context, Uri uri, int newDpi) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            byte[] pngData = readAllBytes(inputStream);
            inputStream.close();

            if (isPng(pngData)) {
                // One inch is 0.0254 m, so DPI times 39.3701 gives pixels per metre, truncated by
                // the cast: 300 dpi becomes 11811.
                int newDpiPerMeter = (int) (newDpi * 39.3701);
                byte[] physChunk = createPhysChunk(newDpiPerMeter);
                int index=searchStartOfPhys(pngData);

                byte[] modifiedPngData ;
                if (index != -1) {
                    // pHYs data is 9 bytes by the PNG standard, so the old chunk is also 21 bytes
                    // long. Overwriting it in place therefore leaves every later chunk at its
                    // original offset.
                    System.arraycopy(physChunk, 0, pngData, index, physChunk.length);
                    modifiedPngData=pngData;
                } else {
                    modifiedPngData = changePngDpi(pngData, newDpiPerMeter);
                }

                if (modifiedPngData == null) {
                    return null;
                }

                File cacDir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
                File outFile = new File(cacDir.getPath() + "/cache.png");
                FileOutputStream outputStream = new FileOutputStream(outFile);
                outputStream.write(modifiedPngData);
                outputStream.close();

                return outFile;
            } else {
                System.out.println("不是PNG格式的文件");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Same steps as the Uri overload, reading from a File. The source file is not written, and the
     * result always goes to cache.png.
     */
    public static File modifyPngDpi(Context context,File file, int newDpi) {
        try {
            InputStream inputStream = new FileInputStream(file);
            byte[] pngData = readAllBytes(inputStream);
            inputStream.close();

            if (isPng(pngData)) {
                int newDpiPerMeter = (int) (newDpi * 39.3701);
                byte[] physChunk = createPhysChunk(newDpiPerMeter);
                int index=searchStartOfPhys(pngData);

                byte[] modifiedPngData ;
                if (index != -1) {
                    System.arraycopy(physChunk, 0, pngData, index, physChunk.length);
                    modifiedPngData=pngData;
                } else {
                    modifiedPngData = changePngDpi(pngData, newDpiPerMeter);
                }

                if (modifiedPngData == null) {
                    return null;
                }

                File cacDir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
                File outFile = new File(cacDir.getPath() + "/cache.png");
                FileOutputStream outputStream = new FileOutputStream(outFile);
                outputStream.write(modifiedPngData);
                outputStream.close();

                return outFile;
            } else {
                System.out.println("不是PNG格式的文件");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * 从输入流读取所有字节。
     *
     * @param inputStream 输入流。
     * @return 读取的字节数组。
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads up to 16 KB per call into a growing buffer until the stream reports its end. The
        // caller closes the stream.
        byte[] buffer = new byte[16384];
        int length;

        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 检查字节数组是否代表PNG格式的文件。
     *
     * @param data 字节数组。
     * @return 如果是PNG格式，返回true，否则返回false。
     */
    private static boolean isPng(byte[] data) {
        // Compares the fixed PNG signature byte by byte. An array shorter than eight bytes throws
        // ArrayIndexOutOfBoundsException here instead of returning false.
        return data[0] == (byte) 0x89 && data[1] == 0x50 && data[2] == 0x4E && data[3] == 0x47 &&
                data[4] == 0x0D && data[5] == 0x0A && data[6] == 0x1A && data[7] == 0x0A;
    }

    /**
     * 创建新的pHYs块。
     *
     * @param dpi 新的DPI值。
     * @return 创建的pHYs块的字节数组。
     */
    private static byte[] createPhysChunk(int dpi) {
        // 根据DPI生成新的pHYs块
        byte[] physData = new byte[13];
        // The CRC covers the chunk type and data but not the length field. So these 13 bytes are
        // the type, then X and Y pixels per unit as big-endian 32-bit values, then the unit byte.
        physData[0] = 'p';
        physData[1] = 'H';
        physData[2] = 'Y';
        physData[3] = 's';
        // 写入DPI信息
        physData[4] = (byte)(dpi >>> 24); //水平分辨率
        physData[5] = (byte)(dpi >>> 16);
        physData[6] = (byte)(dpi >>> 8);
        physData[7] = (byte)(dpi);
        physData[8] = (byte)(dpi >>> 24); //垂直分辨率
        physData[9] = (byte)(dpi >>> 16);
        physData[10] = (byte)(dpi >>> 8);
        physData[11] = (byte)(dpi);
        physData[12] = 1; // 像素单位为米

        byte[] crc = calculateCrc(physData);
        byte[] lengthBytes = intToByteArray(9); // 9字节的pHYs块数据

        // Final layout: bytes 0 to 3 hold the length 9, bytes 4 to 16 the type and data, and bytes
        // 17 to 20 the CRC, 21 bytes in all.
        byte[] pHYsChunk = new byte[17 + crc.length];
        System.arraycopy(lengthBytes, 0, pHYsChunk, 0, 4);
        System.arraycopy(physData, 0, pHYsChunk, 4, 13);
        System.arraycopy(crc, 0, pHYsChunk, 17, crc.length);

        return pHYsChunk;
    }

    /**
     * 搜索PNG数据中pHYs块的开始索引。
     *
     * @param pngData 原始PNG数据。
     * @return pHYs块的开始索引，如果没有找到则返回-1。
     */
    private static int searchStartOfPhys(byte[] pngData) {
        // Finds the first place the four letters appear at or after offset 8. Stepping back 4
        // lands on that chunk's length field, which is where the new 21-byte chunk is copied.
        for (int i = PNG_SIGNATURE_SIZE; i < pngData.length - 12; i++) {
            if (pngData[i] == 'p' && pngData[i + 1] == 'H' && pngData[i + 2] == 'Y' && pngData[i + 3] == 's') {
                // 移动到pHYs块的开始处
                return i - 4;
            }
        }
        return -1;
    }

    /**
     * 将新的pHYs块插入到PNG数据中。
     *
     * @param pngData 原始PNG数据。
     * @param physChunk 新的pHYs块。
     * @param dpi 插入失败时改用的DPI值。
     * @return 修改后的PNG数据。
     */
    private static byte[] insertPhysChunk(byte[] pngData, byte[] physChunk,int dpi) {
        byte[] lengthBytes = intToByteArray(physChunk.length - 12);
        byte[] modifiedPngData = new byte[pngData.length + physChunk.length];

        try {
            // 复制PNG文件前8字节和IHDR块
            System.arraycopy(pngData, 0, modifiedPngData, 0,8 + 25); //25=IHDR
            System.arraycopy(lengthBytes, 0, modifiedPngData, 8 + 25, 4);
            // 插入新的pHYs块
            System.arraycopy(physChunk, 0, modifiedPngData,  8 + 25 + 4, physChunk.length);
            // 复制剩余的PNG数据，包括图像数据
            System.arraycopy(pngData, 8 + 25, modifiedPngData,8 + 25 + 4 + physChunk.length, pngData.length -  (8 + 25));

            return modifiedPngData;
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while copying, such as an index outside an array, falls back to
            // changePngDpi with the same dpi.
            return changePngDpi(pngData, dpi);
        }

    }

    /**
     * 在IHDR块之后插入pHYs块以设置PNG图像的DPI。
     * 此方法基于原始的PNG数据创建一个新的PNG数据，其中包含新的DPI信息。
     *
     * @param pngData 原始PNG数据。
     * @param dpi 新的DPI值。
     * @return 修改后的PNG数据，如果过程中出现错误则返回null。
     * @throws IllegalArgumentException 如果提供的DPI值不合法，则抛出异常。
     */
    private static byte[] changePngDpi(byte[] pngData, int dpi) {
        // 检查DPI值是否合法
        if (dpi <= 0) {
            // dpi here is already pixels per metre, so a request of 0 DPI ends up here. The
            // exception passes out of modifyPngDpi, whose handler catches only IOException.
            throw new IllegalArgumentException("DPI must be positive");
        }

        // 读取头部，准备进行读取和处理
        byte[] headerData = new byte[8 + 25];
        System.arraycopy(pngData, 0, headerData, 0, 8 + 25);
        InputStream headerStream = new ByteArrayInputStream(headerData);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // 创建新的pHYs块
            byte[] physChunk = createPhysChunk(dpi);

            // 根据Android版本选择合适的读取方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // readNBytes is used only from API 33 on. Below that a single read fills the
                // 33-byte buffer, which a ByteArrayInputStream serves in full when that many bytes
                // remain.
                outputStream.write(headerStream.readNBytes(8 + 25));
            } else {
                byte[] buffer = new byte[8 + 25];
                int bytesRead = headerStream.read(buffer);
                if (bytesRead != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // 在IHDR块之后插入新的pHYs块
            outputStream.write(physChunk);

            // 复制剩余的PNG文件内容，包括图像数据块等
            outputStream.write(pngData, 8 + 25, pngData.length - (8 + 25));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The output is the 33 header bytes, the 21-byte pHYs chunk, then every input byte from
        // offset 33 on, so it is 21 bytes longer than the input.
        return outputStream.toByteArray();
    }

    /**
     * 计算数据的CRC值。
     *
     * @param data 输入数据。
     * @return 数据的CRC32校验和。
     */
    private static byte[] calculateCrc(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue holds the CRC in the low 32 bits of a long. The int cast keeps those bits, and
        // intToByteArray writes them big-endian as PNG expects.
        return intToByteArray((int)crc32.getValue());
    }

    /**
     * 将整型转换为字节数组。
     *
     * @param value 要转换的整型值。
     * @return 转换后的字节数组。
     */
    private static byte[] intToByteArray(int value) {
        // Big-endian order, most significant byte first: 9 becomes 00 00 00 09.
        return new byte[] {
                (byte)((value >> 24) & 0xFF),
                (byte)((value >> 16) & 0xFF),
                (byte)((value >> 8) & 0xFF),
                (byte)(value & 0xFF)
        };
    }
}
