/*
 * Drives the app's main activity under Robolectric through five flows: the manual retouch cards
 * when WeChat is missing, a WeChat login completed by a hand-built answer intent, the splash ad at
 * cold and hot start, the version check dialog and the permission-result toasts. Each test begins
 * with the driver's start(), then checks results through its helpers: started() for launched
 * intents, toastShown and shown for what the user sees, and until for polling. idle runs queued
 * main-looper work for a span of device time. later only moves the clock that the instrumented
 * AdManager reads.
 */
package com.ixlatia.txgj.ui

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.AppDriver.Companion.WECHAT_SIGNATURE
import com.ixlatia.txgj.R
import com.ixlatia.txgj.common.AdManager
import com.ixlatia.txgj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.a.b as WxChecksum
import com.tencent.mm.opensdk.constants.Build as WxBuild
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From ui.AppActivity: manual retouch without WeChat, WeChat login, the
 * splash ad, the version check at start and permission-result toasts.
 * AdManager is instrumented so that its System.currentTimeMillis() follows Robolectric's device
 * clock, which the test moves (the app's other classes keep the wall clock).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ixlatia.txgj.common.AdManager"])
class LoginSplashVersionTest : AppDriver() {
    /**
     * Runs the main looper's posted tasks and timers that fall due within ms of device time, so
     * delayed work such as the splash countdown fires.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Moves the device clock on at once (idleFor would also run the SDKs' timers all the way). */
    private fun later(ms: Long) = SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ms)

    /**
     * With no WeChat package installed, each card answers with its own toast: the first asks the
     * user to install WeChat, the second says the version is too low.
     */
    @Test
    fun manualRetouchCardsWithoutWeChatTellTheUser() {
        start(loggedIn = false)
        compose.onNodeWithText("打印照片").performScrollTo().performClick()
        toastShown("请先安装微信")
        compose.onNodeWithText("专业修图师一对一沟通即时修图").performScrollTo().performClick()
        toastShown("您的微信版本过低不支持使用此功能")
    }

    @Test
    fun wechatLoginSavesTheUserAndReturns() {
        start(loggedIn = false)
        // Registers a package named com.tencent.mm, signed with the driver's WECHAT_SIGNATURE, so
        // the app treats WeChat as installed before login is tapped.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION") signatures = arrayOf(Signature(WECHAT_SIGNATURE))
        })
        started()
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("点击登录").performClick()
        compose.onNodeWithText("微信登录").performClick()
        compose.onNodeWithText("同意并登录").performClick()

        // The SDK's request to WeChat
        val request = started().single { it.component?.packageName == "com.tencent.mm" }
        // Rebuilds the auth request from the intent's extras; its state is copied into the
        // response below so the answer matches the request.
        val req = SendAuth.Req(request.extras)
        assertEquals("snsapi_userinfo", req.scope)

        // WeChat's answer with an auth code, as WeChat delivers it to <package>.wxapi.WXEntryActivity
        // (the checksum is the SDK's own, which handleIntent verifies)
        val code = UUID.randomUUID().toString()
        val content = "weixin://sendresp"
        val answer = Intent(app, WXEntryActivity::class.java)
            .putExtras(Bundle().also { SendAuth.Resp().apply { this.code = code; state = req.state }.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", WxBuild.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, WxBuild.SDK_INT, "com.tencent.mm"))
        // Creating WXEntryActivity with the answer makes it handle the intent, which checks the
        // checksum and passes the auth code on for login.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()

        toastShown("登录成功")
        val user = activity.userManager.getUser()!!
        // The stored nickname must equal the one the server holds for the stored token, which ties
        // the saved user to the exchanged code.
        assertEquals(server.userByToken(user.token).nickName, user.nickName)
        until("Mine with the user") { shown(user.nickName) && !shown("点击登录") }
    }

    @Test
    fun splashAdAtColdStartAndAfterAMinuteInBackground() {
        start(loggedIn = false)
        // Closes the first activity so that the launch below is a cold start.
        scenario.close()
        started()
        // Cold start with consent given: the ad SDK starts, then the splash activity
        scenario = ActivityScenario.launch(AppActivity::class.java)
        var intent: Intent? = null
        // Keeps the splash intent so the splash activity can be built with the extras the app gave
        // it.
        until("splash started") { started().firstOrNull { it.component?.className == SplashAdActivity::class.java.name }?.also { intent = it } != null }
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup()
        idle(100)
        // One child in the container means the ad view was attached.
        assertEquals(1, splash.get().findViewById<FrameLayout>(R.id.splash_container)!!.childCount)
        idle(3_000) // the ad counts down and closes
        assertTrue(splash.get().isFinishing)
        val back = started().single()
        assertEquals(AppActivity::class.java.name, back.component?.className)
        // CLEAR_TOP brings the app back to the existing AppActivity instead of stacking a new one
        // on top.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Hot start after a minute in the background
        scenario.moveToState(Lifecycle.State.CREATED)
        // Backgrounds the activity, moves the clock a full minute and resumes; the hot-start rule
        // must then start the splash once more.
        later(60_000)
        scenario.moveToState(Lifecycle.State.RESUMED)
        idle(100)
        assertEquals(listOf(SplashAdActivity::class.java.name), started().map { it.component?.className })
    }

    @Test
    fun hotStartRuleNeedsSixtySecondsInBackground() {
        // Tests the boundary: at 59,999 ms in the background there is no ad, and one more
        // millisecond reaches 60,000, which shows it.
        AdManager.recordAppEnterBackground()
        later(59_999)
        assertFalse(AdManager.shouldShowSplashAd())
        later(1)
        assertTrue(AdManager.shouldShowSplashAd())
    }

    @Test
    fun newerVersionOnServerShowsUpdateDialog() {
        // The server reports version code 2; the finally block puts back version 1 so that later
        // tests see no newer version.
        server.setLatestVersion(2, "1.1.0", "修复了一些问题")
        try {
            start(loggedIn = false)
            until("update dialog") { shown("发现新版本 1.1.0") }
            assertTrue(shown("修复了一些问题"))
            compose.onNodeWithText("稍后更新").performClick()
            until("dialog closed") { !shown("发现新版本 1.1.0") }
        } finally {
            server.setLatestVersion(1, "1.0.0", "")
        }
    }

    @Test
    fun noNewerVersionShowsNoDialog() {
        start(loggedIn = false)
        // Fifty rounds of settling Compose, running 16 ms of looper time and sleeping 20 ms of
        // real time give the version answer time to arrive before the check.
        repeat(50) { compose.waitForIdle(); idle(16); Thread.sleep(20) } // the local answer has long arrived
        assertFalse(shown("发现新版本"))
    }

    @Test
    fun permissionResultsShowToasts() {
        start(loggedIn = false)
        // Each request code and result selects one toast: 1001 gives the storage texts and 1002
        // the camera texts, whatever the permission name passed.
        listOf(
            Triple(1001, PERMISSION_GRANTED, "权限已授予，现在可以保存图片了"),
            Triple(1001, PERMISSION_DENIED, "权限被永久拒绝，请到应用设置中手动开启存储权限"),
            Triple(1002, PERMISSION_GRANTED, "相机权限已授予"),
            Triple(1002, PERMISSION_DENIED, "需要相机权限才能拍照"),
        ).forEach { (code, result, text) ->
            scenario.onActivity { it.onRequestPermissionsResult(code, arrayOf(CAMERA), intArrayOf(result)) }
            toastShown(text)
        }
    }
}
