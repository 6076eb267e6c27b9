package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations

/**
 * 主图 - 包含所有主要功能页面的入口
 */
fun NavGraphBuilder.mainGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    // Home is the start destination, so navigating to HomeRoot lands on Home. The feature graphs
    // are nested in this same graph, so Home stays on the back stack beneath them for their
    // popBackStack calls to Home.
    navigation<AppRoute.HomeRoot>(
        startDestination = AppRoute.Home
    ) {

        composable<AppRoute.Home>(
            enterTransition = animations.enterTransition,
            exitTransition = animations.exitTransition,
            popEnterTransition = animations.popEnterTransition,
            popExitTransition = animations.popExitTransition,
            sizeTransform = null
        ) {
            // Tool names must match HomeScreen's labels exactly, including the space in "改变 DPI";
            // any unmatched name falls through to AdjustColor. When no image is selected, the
            // fallback string becomes the only uri, so uris is never empty, while selectedImageUri
            // stays null for the routes that take it.
            HomeScreen(
                onEdit = {},
                onHistory = {},
                onToolClick = { toolName, selectedImageUri ->
                    // 根据工具名称和选中的图片导航到对应的功能页面
                    val dummyUri = selectedImageUri ?: "default_image_uri.jpg"
                    val route = when (toolName) {

                        "智能扩图" -> AppRoute.AiFeature(uris = listOf(dummyUri), type = AiFeatureType.SMART_EXPAND)
                        "独秀抖音" -> AppRoute.ImageCropWorkflow(uris = listOf(dummyUri))  // 使用合并路由！
                        "无损裁剪" -> AppRoute.Crop(uris = listOf(dummyUri))
                        "画质压缩" -> AppRoute.Compression(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "压缩图片" -> AppRoute.Compression(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "改变裁剪大小" -> AppRoute.ChangeSize(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "调整像素" -> AppRoute.ModifyPixel(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "修改分辨率" -> AppRoute.ModifyResolution(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "改变 DPI" -> AppRoute.ChangeDpi(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "格式转换" -> AppRoute.Format(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "添加文字" -> AppRoute.AddText(uris = listOf(dummyUri))
                        "添加图片" -> AppRoute.AddPhoto(uris = listOf(dummyUri))
                        "桌面水印" -> AppRoute.Watermark(uris = listOf(dummyUri))
                        "九宫格" -> AppRoute.NineGrid(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        "长图分割" -> AppRoute.LongCrop(uris = listOf(dummyUri))
                        "去除元数据" -> AppRoute.ExifInfo(uris = listOf(dummyUri))
                        "24色调色盘" -> AppRoute.ColorPan(uris = listOf(dummyUri))
                        "空工程预设" -> {
                            // The empty project preset opens the same ChangeSize screen with the
                            // same arguments as "改变裁剪大小".
                            AppRoute.ChangeSize(uris = listOf(dummyUri), selectedImageUri = selectedImageUri)
                        }
                        "调色" -> AppRoute.AdjustColor(uris = listOf(dummyUri))
                        "滤镜" -> AppRoute.ImageStylization(uris = listOf(dummyUri))
                        else -> AppRoute.AdjustColor(uris = listOf(dummyUri))
                    }
                    navController.navigate(route)
                },
                onSwitchToRecord = {
                    navController.navigate(AppRoute.Record) {
                        // Everything above Home is cleared before Record is pushed, and Home
                        // itself is kept. Record therefore always sits directly on Home, and
                        // repeated switches do not pile up entries.
                        popUpTo(AppRoute.Home) {
                            inclusive = false
                        }
                    }
                },
                onPropertiesClick = { uri ->
                    // 导航到 EXIF 图像属性页面
                    navController.navigate(AppRoute.ExifInfo(uris = listOf(uri)))
                }
            )
        }

        // AI功能图
        aiFeatureGraph(navController, animations)

        // 本地功能图
        localFeatureGraph(navController, animations)

        // 裁剪相关图
        cropperGraph(navController, animations)
    }
}

/**
 * 记录图
 */
fun NavGraphBuilder.recordGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    navigation<AppRoute.RecordRoot>(
        startDestination = AppRoute.Record
    ) {
    }
}
