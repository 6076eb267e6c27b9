/*
 * Chooses storage-related runtime permissions by API level and wraps checking them, requesting
 * them and reading the results. For reading images it uses READ_MEDIA_IMAGES from API 33,
 * READ_EXTERNAL_STORAGE from API 29 to 32, and both read and write below 29. For saving to the
 * album it asks for nothing from API 29 and WRITE_EXTERNAL_STORAGE below that. A request passes
 * the array and a request code to ActivityCompat, and the activity's result callback can then pass
 * grantResults to checkPermissionResults.
 */
package com.ixlatia.txgj.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlatia.txgj.utils.logger.AppLogger

/**
 * 权限助手类
 *
 * 根据当前设备版本 (Android API 等级)，处理文件读写权限的检查和申请。
 */
object PermissionHelper {

    private const val TAG = "PermissionHelper"

    // 请求码常量
    const val REQUEST_CODE_STORAGE = 1001
    const val REQUEST_CODE_CAMERA = 1002
    const val REQUEST_CODE_MEDIA_IMAGES = 1003

    /**
     * 获取所需的存储权限列表
     * 根据设备版本返回正确的权限
     */
    fun getStoragePermissions(): Array<String> {
        // Branches are tested from the top, so API 33 and up stop at the first one, and API 31,
        // for example, gets only READ_EXTERNAL_STORAGE.
        return when {
            // Android 13 (API 33) 及以上版本
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            }
            // Android 10 (API 29) 到 Android 12 (API 32)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            // Android 9 (API 28) 及以下
            else -> {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 检查是否具有存储访问权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        return when {
            // Mirrors getStoragePermissions, so a check and a request concern the same
            // permissions. The early return handles API 33 and up.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> { // 适用于 Android 10 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                }
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
            // Android 9 (API 28) 及以下
            else -> {
                val writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)

                AppLogger.d(TAG, "权限检查 - Android ${Build.VERSION.SDK_INT}: 读权限=${readPermission == PackageManager.PERMISSION_GRANTED}, 写权限=${writePermission == PackageManager.PERMISSION_GRANTED}")
                // Below API 29 both read and write must be granted.
                writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * 检查保存到相册功能的权限状态
     * 不同版本Android的权限要求不同
     */
    fun hasSaveToAlbumPermission(context: Context): Boolean {
        return when {
            // The check is skipped from API 29, so callers can save without requesting anything.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                AppLogger.d(TAG, "Android ${Build.VERSION.SDK_INT} - 使用Scoped Storage，保存不需要权限")
                true
            }
            else -> {
                val hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                AppLogger.d(TAG, "Android ${Build.VERSION.SDK_INT} - 写权限状态: $hasWritePermission")
                hasWritePermission
            }
        }
    }

    /**
     * 快速请求存储权限
     */
    fun requestStoragePermission(activity: Activity, requestCode: Int = REQUEST_CODE_STORAGE) {
        val permissions = getStoragePermissions()
        AppLogger.d(TAG, "请求权限: ${permissions.joinToString()}")

        // The request code comes back in the activity's permission result callback and defaults to
        // REQUEST_CODE_STORAGE.
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode
        )
    }

    /**
     * 请求保存到相册所需的权限
     */
    fun requestSaveToAlbumPermission(activity: Activity, requestCode: Int = REQUEST_CODE_STORAGE) {
        when {
            // From API 29 no request is made, so the activity receives no permission result for
            // this request code.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                AppLogger.d(TAG, "Android ${Build.VERSION.SDK_INT} - 不需要请求保存权限")
            }
            else -> {
                // Asks for read as well as write, although hasSaveToAlbumPermission checks only
                // write.
                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                AppLogger.d(TAG, "Android ${Build.VERSION.SDK_INT} - 请求存储权限: ${permissions.joinToString()}")
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
            }
        }
    }

    /**
     * 检查权限请求结果
     */
    fun checkPermissionResults(grantResults: IntArray): Boolean {
        // An empty array gives false, and a single non-granted entry is enough to return false, so
        // [GRANTED, DENIED] gives false.
        return if (grantResults.isEmpty()) {
            AppLogger.d(TAG, "权限请求结果为空")
            false
        } else {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    AppLogger.d(TAG, "有权限被拒绝: $result")
                    return false
                }
            }
            AppLogger.d(TAG, "所有权限已授予")
            true
        }
    }

    /**
     * 检查 Activity 是否应该显示权限请求理由
     */
    fun shouldShowRequestPermissionRationale(activity: Activity): Boolean {
        // any stops at the first permission that needs a rationale, so later ones are neither
        // queried nor logged. On API 28 and below it checks read before write.
        return getStoragePermissions().any { permission ->
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission).also { shouldShow ->
                if (shouldShow) {
                    AppLogger.d(TAG, "应该显示权限请求理由: $permission")
                }
            }
        }
    }

    /**
     * 检查保存权限是否应该显示请求理由
     */
    fun shouldShowSavePermissionRationale(activity: Activity): Boolean {
        return when {
            // No save permission is requested from API 29, so there is never a rationale to show.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                false
            }
            else -> {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }
}
