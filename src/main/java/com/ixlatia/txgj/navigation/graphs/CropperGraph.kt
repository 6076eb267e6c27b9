/*
 * Registers the universal cropper destination. It decodes a JSON crop configuration carried in the
 * route, shows the cropper, and returns the cropped bitmap to the calling screen. The result goes
 * into the previous back stack entry's savedStateHandle under "croppedBitmap", so the caller reads
 * that key once this entry is popped. Cancelling and completing both pop this entry, and a blank
 * or undecodable config pops it at once.
 */
package com.ixlatia.txgj.navigation.graphs

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations
import com.ixlatia.txgj.ui.screen.common.CropConfig
import com.ixlatia.txgj.ui.screen.common.UniversalCropperScreen
import com.ixlatia.txgj.utils.logger.AppLogger
import kotlinx.serialization.json.Json

/**
 * 独立裁剪页面 - 处理通用裁剪功能
 * 通过JSON字符串传递裁剪配置
 */
fun NavGraphBuilder.cropperGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {

    // 通用裁剪页面
    composable<AppRoute.UniversalCropper>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition
    ) { backStackEntry ->
        // 提取参数
        val cropperRoute = backStackEntry.toRoute<AppRoute.UniversalCropper>()
        // Only the first 100 characters are logged; take returns the whole string when it is
        // shorter.
        AppLogger.d("CropperGraph", "收到裁剪配置JSON: ${cropperRoute.cropConfigJson.take(100)}...")

        // 解析裁剪配置
        val cropConfig = remember(cropperRoute.cropConfigJson) {
            // Because the JSON string is the remember key, decoding runs once per distinct config
            // and not on every recomposition.
            parseCropConfig(cropperRoute.cropConfigJson)
        }

        if (cropConfig != null) {
            UniversalCropperScreen(
                cropConfig = cropConfig,
                onBack = {
                    AppLogger.d("CropperGraph", "用户取消裁剪")
                    navController.popBackStack()
                },
                onCropComplete = { croppedBitmap ->
                    AppLogger.d("CropperGraph", "裁剪完成，开始处理结果")

                    // ✅ 使用savedStateHandle传递裁剪结果到前一个页面
                    val previousBackStackEntry = navController.previousBackStackEntry

                    if (previousBackStackEntry != null) {
                        // This is written before popBackStack, so the value is already stored when
                        // the previous screen becomes current again.
                        previousBackStackEntry.savedStateHandle["croppedBitmap"] = croppedBitmap

                        AppLogger.d("CropperGraph", "✅ 裁剪结果已保存到savedStateHandle")
                    } else {
                        // With no previous entry the bitmap is dropped, but the pop below still
                        // runs.
                        AppLogger.e("CropperGraph", "❌ 无法获取前一个页面，裁剪结果丢失")
                    }

                    navController.popBackStack()
                }
            )
        } else {
            AppLogger.e("CropperGraph", "❌ 裁剪配置解析失败，返回上一页")
            // 配置解析失败，返回上一页
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) runs the pop once when this branch enters composition. A
                // direct call in the composable body would run again on every recomposition.
                navController.popBackStack()
            }
        }
    }
}

/**
 * 解析裁剪配置JSON字符串
 */
private fun parseCropConfig(cropConfigJson: String): CropConfig? {
    // Returns null for blank input or for any exception thrown while decoding, so the caller only
    // needs a null check.
    return try {
        // Blank input gets its own log message and never reaches the decoder.
        if (cropConfigJson.isBlank()) {
            AppLogger.e("CropperGraph", "裁剪配置JSON为空")
            return null
        }

        // The default Json instance rejects keys that CropConfig does not declare, and that
        // exception is caught below.
        val config = Json.decodeFromString<CropConfig>(cropConfigJson)
        AppLogger.d("CropperGraph", "✅ 裁剪配置解析成功")
        config
    } catch (e: Exception) {
        AppLogger.e("CropperGraph", "❌ 裁剪配置JSON解析失败", e)
        // Null makes the destination pop itself through its LaunchedEffect branch.
        null
    }
}
