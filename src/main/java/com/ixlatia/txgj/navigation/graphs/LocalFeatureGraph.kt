package com.ixlatia.txgj.navigation.graphs

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations

/**
 * 本地功能图 - 处理各种图片处理功能（裁剪、调整大小等）
 */
fun NavGraphBuilder.localFeatureGraph(
    navController: NavHostController,
    animations: TransitionAnimations
) {
    // 改变裁剪大小
    composable<AppRoute.ChangeSize>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ChangeSize>()
        // Arguments are decoded from the typed route stored in this back stack entry. Every
        // destination here passes a null sizeTransform, so screen transitions do not animate the
        // container size.
        val args = route.args
        // Back goes to Home with inclusive = false. Home stays on the stack and every screen above
        // it is removed. If Home is not on the back stack, popBackStack returns false and nothing
        // is popped.
        ChangeSize(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }

    // 改变裁剪大小（结束后返回 CutoutResult）
    composable<AppRoute.ChangeSize2>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ChangeSize2>()
        // Unlike the other tools, ChangeSize2 returns to CutoutResult, not Home. It only unwinds
        // when CutoutResult is already on the back stack below it; otherwise the pop does nothing
        // and the screen stays.
        val args = route.args
        ChangeSize2(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToGreen = {
                navController.popBackStack<AppRoute.CutoutResult>(inclusive = false)
            }
        )
    }
    
    // 调整像素
    composable<AppRoute.ModifyPixel>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ModifyPixel>()
        val args = route.args
        ModifyPixel(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    
    // 修改分辨率
    composable<AppRoute.ModifyResolution>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ModifyResolution>()
        val args = route.args
        ModifyResolution(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    
    // 修改 DPI
    composable<AppRoute.ChangeDpi>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ChangeDpi>()
        val args = route.args
        ChangeDpi(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    
    // 格式转换
    composable<AppRoute.Format>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.Format>()
        val args = route.args
        Format(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    
    // 压缩图片
    composable<AppRoute.Compression>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.Compression>()
        val args = route.args
        // Both the "画质压缩" and "压缩图片" tools on Home land here with identical arguments, so this
        // screen cannot tell which entry opened it.
        CompressionImage(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    
    // 裁剪
    composable<AppRoute.Crop>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.Crop>()
        val args = route.args
        Crop(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
    

    // 图片裁剪流程
    composable<AppRoute.ImageCropWorkflow>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ImageCropWorkflow>()
        val args = route.args

        // This pops by the Home route object instead of the reified type form used by the other
        // screens. Both target the same Home destination, keeping Home itself.
        ImageCropWorkflow(
            uris = args.uris,
            selectedImageUri = args.selectedImageUri, // 可选：指定初始查看的图片
            onBackToHome = {
                navController.popBackStack(AppRoute.Home, inclusive = false)
            }
        )
    }

    // 照片表单
    composable<AppRoute.PhotoSheet>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.PhotoSheet>()
        val args = route.args

        // Only the keyboard value from the route reaches PhotoSheet; no image uris are read for
        // this destination.
        PhotoSheet(
            keyboard = args.keyboard,
            onPhotoSelect = { },
            onLocationToggle = { },
            onGpsAdd = { },
            onShow = { },
            onDelete = { }
        )
    }

    // 修改文件名
    composable<AppRoute.ChangeFileName>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ChangeFileName>()
        val args = route.args
        // ChangeFileName and ExifInfo take only the uri list, with no selected image to start
        // from.
        ChangeFileName(
            uris = args.uris,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }

    // EXIF图像属性
    composable<AppRoute.ExifInfo>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<AppRoute.ExifInfo>()
        val args = route.args
        // Also reached from Home's properties action, which always passes a list with exactly one
        // uri.
        ExifInfo(
            uris = args.uris,
            onBackToHome = {
                navController.popBackStack<AppRoute.Home>(inclusive = false)
            }
        )
    }
}
