/*
 * Drives the size feature from Home through picking an image, choosing a preset, searched or
 * custom size, setting DPI, cropping and saving, and checks the saved file's pixels and DPI. After
 * a save it checks the local score, one new local record of product 101 and the score sent to the
 * server. records() counts only rows made since this test instance was built, so rows left by
 * earlier tests in the JVM do not count.
 */
package com.ixlatia.txgj.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.data.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 改尺寸 from Home to the saved file. On Robolectric's default screen and legacy
 * graphics, as its confirmation dialog needs (see GUIDE).
 */
@RunWith(RobolectricTestRunner::class)
class SizeFeaturesTest : AppDriver() {
    @Test
    fun changeSizeCropsToAQuickSizeWithTheConfirmedDpi() {
        start()
        openCard("改尺寸"); until("screen") { shown("点击选择需要改尺寸的图片") }
        tap("点击选择需要改尺寸的图片"); pick(image()); until("sizes") { shown("一寸 295×413") }
        tap("一寸 295×413"); until("confirm") { shown("确认尺寸") && shown("像素：295 × 413 px") }
        compose.onNode(hasSetTextAction() and hasText("DPI")).performTextReplacement("350")
        // At 350 DPI, 295 px is 295 / 350 × 2.54 ≈ 2.14 cm and 413 px is 413 / 350 × 2.54 ≈ 3.00
        // cm.
        until("cm") { shown("厘米：2.14 × 3.00 cm") }
        tap("开始裁剪"); until("cropper") { compose.onAllNodes(hasText("裁剪") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // The result line only appears after the crop finishes with the chosen size and DPI.
        tap("裁剪"); until("result") { shown("295 × 413 px  |  350 DPI") }
        val before = saved().size
        // a save resets the screen to its placeholder
        tap("保存到相册"); until("saved") { saved().size > before && shown("点击选择需要改尺寸的图片") }
        val file = saved().last()
        // The file's DPI is the one typed in the dialog, not the preset's.
        assertEquals(listOf(295, 413, 350), listOf(file.width, file.height, file.dpi))
        // One save leaves the score at 99 and writes one record.
        until("charged") { activity.userManager.getScore() == 99 && records() == 1 }
        // Leaving RESUMED for STARTED pauses the activity; the wait below shows that the changed
        // score then reaches the server and the changed flag clears.
        scenario.moveToState(Lifecycle.State.STARTED)
        until("sent") { serverUser().userUsage.score == 99 && !activity.userManager.hasScoreChanged() }
    }

    @Test
    fun moreScenariosOfferAssetSizesBySearchAndCategoryAndACustomSize() {
        start()
        openCard("改尺寸"); until("screen") { shown("点击选择需要改尺寸的图片") }
        tap("点击选择需要改尺寸的图片"); pick(image()); until("sizes") { shown("更多场景") }
        tap("更多场景"); until("popular") { shown("寸照") && shown("2.5×3.5cm") }
        // A category replaces the popular list, so the 2.5×3.5cm entry from that list disappears.
        tap("证件"); until("category") { shown("身份证") && !shown("2.5×3.5cm") }
        compose.onNode(hasSetTextAction()).performTextReplacement("护照")
        // The search result replaces the category's entries.
        until("search") { shown("390×567px") && !shown("身份证") }
        tap("390×567px"); until("confirm") { shown("尺寸：护照") && shown("像素：390 × 567 px") }
        // Cancelling the confirmation closes it, so 更多场景 must be opened again to get 自定义.
        tap("取消"); tap("更多场景"); until("dialog") { shown("自定义") }
        tap("自定义")
        compose.onNode(hasSetTextAction() and hasText("宽度（像素）")).performTextReplacement("300")
        compose.onNode(hasSetTextAction() and hasText("高度（像素）")).performTextReplacement("400")
        compose.onNode(hasSetTextAction() and hasText("DPI")).performTextReplacement("200")
        // the button sits below the small screen's dialog: its click is invoked by its semantics
        compose.onNode(hasText("确定") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        until("custom") { shown("像素：300 × 400 px") && shown("厘米：3.80 × 5.10 cm") }
    }

    /**
     * JUnit builds a new instance per test, so each test counts from its own start.
     */
    private val since = System.currentTimeMillis()
    private fun records() = io { AppDatabase.getInstance(app).recordDao().getRecordsByFeatureType(0) }
        .count { it.productId == 101 && it.creationTimestamp >= since }
}
