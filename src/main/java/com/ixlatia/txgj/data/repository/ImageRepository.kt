package com.ixlatia.txgj.data.repository

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * 图片仓库接口
 * 定义图片相关的数据访问方法
 */
interface ImageRepository {

    /**
     * 从URI加载图片为Bitmap
     * @param uri 图片URI
     * @return 加载的Bitmap，失败时返回null
     */
    suspend fun loadImageFromUri(uri: Uri): Bitmap?

    /**
     * 保存文件到相册
     * @param file 要保存的文件
     * @param fileName 保存的文件名
     * @return 保存后的URI，失败时返回null
     */
    suspend fun saveFileToAlbum(file: File, fileName: String? = "txgj_${System.currentTimeMillis()}"): Uri?

    /**
     * 保存图片到相册
     * @param bitmap 要保存的图片
     * @param format 图片格式
     * @param quality 图片质量
     * @param fileName 保存的文件名
     * @return 保存后的URI，失败时返回null
     */
    suspend fun saveBitmapToAlbum(
        bitmap: Bitmap, 
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, 
        quality: Int = 100, 
        fileName: String? = "txgj_${System.currentTimeMillis()}"
    ): Uri?

    /**
     * 从URI保存图片到相册
     * @param sourceUri 源图片URI
     * @param format 图片格式
     * @param quality 图片质量
     * @param fileName 保存的文件名
     * @return 保存后的URI，失败时返回null
     */
    suspend fun saveImageFromUriToAlbum(
        sourceUri: Uri,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100,
        fileName: String? = "txgj_${System.currentTimeMillis()}"
    ): Uri?
}
