package com.ixlatia.txgj.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * 版本工具类
 * 用于处理版本号比较和相关操作
 */
object VersionUtils {

    /**
     * 获取应用当前版本号
     * @param context 上下文
     * @return 版本号
     */
    fun getCurrentVersionCode(context: Context): Int {
        return try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // 0 when the package lookup fails.
            0
        }
    }

    /**
     * 获取应用当前版本名称
     * @param context 上下文
     * @return 版本名称
     */
    fun getCurrentVersionName(context: Context): String {
        return try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            // "1.0.0" when versionName is null or the lookup fails.
            packageInfo.versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.0"
        }
    }

    /**
     * 比较两个版本号
     * 支持以下格式的版本号比较：
     * - 1.0.0
     * - 1.0.1
     * - 1.1.0
     * - 2.0.0
     * 
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 1表示version1 > version2，0表示相等，-1表示version1 < version2
     */
    fun compareVersions(version1: String, version2: String): Int {
        // Segments that are not plain integers count as 0, e.g. "1.2-beta" gives [1, 0]. "1.10"
        // beats "1.9" because segments compare as numbers, 10 > 9.
        val v1Parts = version1.split(".").map { it.toIntOrNull() ?: 0 }
        val v2Parts = version2.split(".").map { it.toIntOrNull() ?: 0 }
        
        // The shorter list is padded with zeros, so "1.0" and "1.0.0" compare equal.
        val maxLength = maxOf(v1Parts.size, v2Parts.size)
        
        for (i in 0 until maxLength) {
            val v1Part = v1Parts.getOrNull(i) ?: 0
            val v2Part = v2Parts.getOrNull(i) ?: 0
            
            when {
                v1Part > v2Part -> return 1
                v1Part < v2Part -> return -1
            }
        }
        
        return 0
    }

    /**
     * 比较版本号是否有更新
     * @param currentVersion 当前版本
     * @param remoteVersion 远程版本
     * @return true如果有新版本，false如果没有或版本相等
     */
    fun hasNewVersion(currentVersion: String, remoteVersion: String): Boolean {
        // Arguments are swapped so a positive result means the remote is newer; equal versions
        // give false.
        return compareVersions(remoteVersion, currentVersion) > 0
    }

    /**
     * 检查是否是主版本更新
     * @param currentVersion 当前版本
     * @param remoteVersion 远程版本
     * @return true如果是主版本更新
     */
    fun isMajorVersionUpdate(currentVersion: String, remoteVersion: String): Boolean {
        // Only the first segment counts: "1.9.9" to "2.0" is true, "1.0" to "1.9" is false.
        val currentMajor = currentVersion.split(".").firstOrNull()?.toIntOrNull() ?: 0
        val remoteMajor = remoteVersion.split(".").firstOrNull()?.toIntOrNull() ?: 0
        return remoteMajor > currentMajor
    }

    /**
     * 获取版本更新等级
     * @param currentVersion 当前版本
     * @param remoteVersion 远程版本
     * @return 更新等级（MAJOR, MINOR, PATCH）
     */
    fun getUpdateType(currentVersion: String, remoteVersion: String): UpdateType {
        val currentParts = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
        val remoteParts = remoteVersion.split(".").map { it.toIntOrNull() ?: 0 }
        
        val currentMajor = currentParts.getOrNull(0) ?: 0
        val remoteMajor = remoteParts.getOrNull(0) ?: 0
        
        val currentMinor = currentParts.getOrNull(1) ?: 0
        val remoteMinor = remoteParts.getOrNull(1) ?: 0
        
        // PATCH is the fallback for every case not matched above, equal versions included; the
        // third segment is never read.
        return when {
            remoteMajor > currentMajor -> UpdateType.MAJOR
            remoteMinor > currentMinor -> UpdateType.MINOR
            else -> UpdateType.PATCH
        }
    }

    /**
     * 比较版本号是否大于当前版本
     * @param currentVersionCode 当前版本号
     * @param remoteVersionCode 远程版本号
     * @return true如果有新版本
     */
    fun hasNewVersionCode(currentVersionCode: Int, remoteVersionCode: Int): Boolean {
        // Strictly greater, so an equal code is not an update.
        return remoteVersionCode > currentVersionCode
    }

    /**
     * 更新类型
     */
    enum class UpdateType {
        MAJOR,  // 主版本更新 (x.0.0)
        MINOR,  // 次版本更新 (0.x.0)
        PATCH   // 补丁更新 (0.0.x)
    }
}
