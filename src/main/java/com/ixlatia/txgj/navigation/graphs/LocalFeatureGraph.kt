/*
 * Registers the local image-tool destinations, each keyed by a typed AppRoute and given the same
 * four transitions from TransitionAnimations. Six of them (ChangeSize, ChangeSize2, ModifyPixel,
 * ModifyResolution, ImageCropWorkflow, PhotoSheet) get a view model scoped to their back stack
 * entry and attach CropResultEffect before drawing the screen. That way a bitmap the cropper
 * leaves on the entry's saved state reaches that view model. ChangeDpi, Format, Compression and
 * ChangeFileName build their screens with no arguments, and ExifInfo reads its image path from the
 * decoded route.
 */
package com.ixlatia.txgj.navigation.graphs

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.TransitionAnimations
import com.ixlatia.txgj.ui.screen.features.local.ChangeDpiScreen
import com.ixlatia.txgj.ui.screen.features.local.ChangeFileNameScreen
import com.ixlatia.txgj.ui.screen.features.local.ChangeSize2Screen
import com.ixlatia.txgj.ui.screen.features.local.ChangeSizeScreen
import com.ixlatia.txgj.ui.screen.features.local.CompressionScreen
import com.ixlatia.txgj.ui.screen.features.local.ExifInfoScreen
import com.ixlatia.txgj.ui.screen.features.local.FormatScreen
import com.ixlatia.txgj.ui.screen.features.local.ImageCropScreen
import com.ixlatia.txgj.ui.screen.features.local.ModifyPixelScreen
import com.ixlatia.txgj.ui.screen.features.local.ModifyResolutionScreen
import com.ixlatia.txgj.ui.screen.features.local.PhotoSheetScreen
import com.ixlatia.txgj.ui.viewmodel.base.LocalFeatureViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSize2ViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ChangeSizeViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ImageCropViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyPixelViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.ModifyResolutionViewModel
import com.ixlatia.txgj.ui.viewmodel.features.local.PhotoSheetViewModel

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
        // hiltViewModel() is scoped to this back stack entry, so the screen gets the same
        // instance that receives the crop result.
        val model: ChangeSizeViewModel = hiltViewModel()
        // The listener is composed alongside the screen, so it only watches saved state while this
        // destination is in composition; the model must be a LocalFeatureViewModel for the call to
        // accept it.
        CropResultEffect(backStackEntry, model)
        ChangeSizeScreen(model = model)
    }

    // 改变裁剪大小（自定义厘米/像素）
    composable<AppRoute.ChangeSize2>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val model: ChangeSize2ViewModel = hiltViewModel()
        // Same wiring as ChangeSize: one entry-scoped model is shared by the listener and the
        // screen, so a crop result returned to this entry lands in the model the screen is
        // showing.
        CropResultEffect(backStackEntry, model)
        ChangeSize2Screen(model = model)
    }

    // 调整像素
    composable<AppRoute.ModifyPixel>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val model: ModifyPixelViewModel = hiltViewModel()
        // Crop results returned to this entry go to the ModifyPixelViewModel, the only place this
        // destination forwards them.
        CropResultEffect(backStackEntry, model)
        ModifyPixelScreen(model = model)
    }

    // 修改分辨率
    composable<AppRoute.ModifyResolution>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val model: ModifyResolutionViewModel = hiltViewModel()
        // Follows the same listener-then-screen order as the other crop-aware pages, with
        // ModifyResolutionViewModel as the receiver.
        CropResultEffect(backStackEntry, model)
        ModifyResolutionScreen(model = model)
    }

    // 修改 DPI
    composable<AppRoute.ChangeDpi>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) {
        // No view model is passed and no crop listener is attached, so a croppedBitmap written to
        // this entry's savedStateHandle is never read here.
        ChangeDpiScreen()
    }

    // 格式转换
    composable<AppRoute.Format>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) {
        // Like ChangeDpi, this destination takes no route arguments and has no crop listener.
        FormatScreen()
    }

    // 压缩图片
    composable<AppRoute.Compression>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) {
        // Built without arguments; nothing in this graph passes it a view model or saved-state
        // result.
        CompressionScreen()
    }

    // 图片裁剪流程
    composable<AppRoute.ImageCropWorkflow>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val model: ImageCropViewModel = hiltViewModel()
        // The crop workflow page also receives results through CropResultEffect, using the same
        // key as the other crop-aware pages.
        CropResultEffect(backStackEntry, model)
        ImageCropScreen(model = model)
    }

    // 照片排版
    composable<AppRoute.PhotoSheet>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) { backStackEntry ->
        val model: PhotoSheetViewModel = hiltViewModel()
        // PhotoSheetViewModel receives the cropped bitmap the same way, before PhotoSheetScreen is
        // drawn with it.
        CropResultEffect(backStackEntry, model)
        PhotoSheetScreen(model = model)
    }

    // 修改文件名
    composable<AppRoute.ChangeFileName>(
        enterTransition = animations.enterTransition,
        exitTransition = animations.exitTransition,
        popEnterTransition = animations.popEnterTransition,
        popExitTransition = animations.popExitTransition,
        sizeTransform = null
    ) {
        // No arguments and no crop listener, matching the other argument-free pages.
        ChangeFileNameScreen()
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
        // Arguments are decoded from the typed route stored in this back stack entry. Every
        // destination here passes a null sizeTransform, so screen transitions do not animate the
        // container size. imagePath is null when the Home card opens this page.
        ExifInfoScreen(imagePath = route.imagePath)
    }
}

/**
 * CropperGraph puts the cropped bitmap on the previous entry's savedStateHandle under
 * "croppedBitmap" before popping back to it. The feature page hands it to its view model once and
 * sets the key back to null, so the result is not applied again on the next return.
 */
@Composable
private fun CropResultEffect(backStackEntry: NavBackStackEntry, model: LocalFeatureViewModel<*>) {
    // getStateFlow yields null while the key is absent. collectAsStateWithLifecycle only collects
    // while the entry's lifecycle is at least started, and a StateFlow keeps its latest value. So
    // a bitmap written while this entry sat under the cropper is still seen once the entry is
    // shown again.
    val croppedBitmap by backStackEntry.savedStateHandle
        .getStateFlow<Bitmap?>("croppedBitmap", null)
        .collectAsStateWithLifecycle()

    // The effect restarts whenever the collected value changes. For example, a returned bitmap A
    // runs the block once; clearing the key turns the state to null, which restarts the block with
    // nothing to do.
    LaunchedEffect(croppedBitmap) {
        // Null on first entry and after each clear, so the block only acts on a freshly delivered
        // bitmap.
        croppedBitmap?.let {
            // Runs inside the effect's coroutine; if handleCropResult suspends, the key is cleared
            // only after it returns.
            model.handleCropResult(it)
            // Writing through the same handle also pushes null into the StateFlow read above,
            // which is what drops the bitmap from the collected state.
            backStackEntry.savedStateHandle["croppedBitmap"] = null
        }
    }
}
