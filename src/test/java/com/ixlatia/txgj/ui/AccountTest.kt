/*
 * Drives the app from AppActivity against the stub server, using AppDriver's start, tap, until and
 * back helpers. Private helpers find what the driver does not: text in the unmerged tree, the Mine
 * and Settings pages, any WebView in the window, and a held frame for effects that must run on the
 * main thread. The tests cover Mine after a server change and restart, update checks, logout,
 * account deletion, feedback, agreement pages and an expired token. They also cover both ways a
 * score changed on the device is pushed before the server copy can overwrite it.
 */
package com.ixlatia.txgj.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.ui.viewmodel.main.MineViewModel
import java.net.URL
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From ui.AppActivity: the Mine tab, Settings, feedback, the web pages, an expired login
 * and the score sync; then the rules under them (VIP labels, empty feedback, the start's push).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AccountTest : AppDriver() {
    /**
     * Searches the unmerged tree, so text inside merged nodes, such as a button's label, still
     * counts.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Taps the node that has both the tab text and a click action, then waits for Mine's rating
     * entry.
     */
    private fun mine() { compose.onNode(hasText("我的") and hasClickAction()).performClick(); until("Mine") { shown("给个好评") } }
    private fun settings() { mine(); tap("设置"); until("Settings") { shown("检查更新") } }
    /** The start's sync clears the changed flag a moment after it saves the server's usage. */
    private fun settle() = repeat(30) { compose.waitForIdle(); Thread.sleep(10) }
    /**
     * Walks the view tree level by level, each level being the children of the one before. ifEmpty
     * ends the sequence at the first level with no children. The first WebView in breadth-first
     * order is returned, or null when none is attached.
     */
    private fun webView() = generateSequence(listOf<View>(activity.window.decorView)) { level ->
        level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null }
    }.flatten().filterIsInstance<WebView>().firstOrNull()

    /**
     * Runs [action] on the main thread inside a frame and holds the frame until [done]. Under the
     * compose rule an effect resumed from another thread runs on that thread unless a frame is in
     * progress; held so, AppScreen's collectors run on the main thread after it, as in the app.
     */
    private fun inFrame(action: () -> Unit, done: () -> Boolean) {
        // The composed root under android.R.id.content gives the composition context. Here that
        // context is the Recomposer, whose effect context holds the frame clock.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val clock = (content.findViewTreeCompositionContext() as Recomposer).effectCoroutineContext[MonotonicFrameClock]!!
        var held = false
        CoroutineScope(Dispatchers.Unconfined).launch {
            // done gets at most 2000 tries 5 ms apart, about ten seconds, before the frame is
            // released. held is set either way, and the test's later checks decide success.
            clock.withFrameNanos { action(); repeat(2000) { if (!done()) Thread.sleep(5) }; held = true }
        }
        // Blocks the test thread until the frame callback has finished.
        until("frame") { held }
    }

    @Test
    fun mineShowsTheUserAndLeadsToItsPages() {
        start(score = 7, vip = true)
        mine()
        until("user") { has(serverUser().nickName) && has("7") && has("终身会员") && has("我的积分（会员）") }
        // A change on the server reaches Mine with the next start's sync
        serverUser().userUsage.apply { score = 12; vipType = 2 }
        // Recreating the activity runs the start sync again, which picks up score 12 and vipType
        // 2.
        scenario.recreate()
        mine()
        until("synced") { has("12") && has("月会员") }

        // Each pair is a Mine button and the Recharge tab it must leave selected; back returns to
        // Mine before the next pair.
        listOf("购买积分" to "刷分充值", "续费会员" to "VIP充值").forEach { (button, tab) ->
            tap(button)
            until(tab) { compose.onAllNodes(hasText(tab) and isSelected()).fetchSemanticsNodes().isNotEmpty() }
            back(); until("Mine") { shown("给个好评") }
        }
        tap("联系我们")
        until("QR dialog") { has("微信扫码关注") }
        tap("关闭")
        until("closed") { !has("微信扫码关注") }
        started()
        tap("给个好评") // no store app here: the Play page
        until("store") { started().any { it.action == Intent.ACTION_VIEW && it.dataString == "https://play.google.com/store/apps/details?id=${app.packageName}" } }
        tap("意见反馈")
        until("Question") { shown("请描述您遇到的问题或建议") }
        back(); until("Mine") { shown("给个好评") }
        tap("设置")
        until("Settings") { shown("检查更新") }
    }

    @Test
    fun settingsShowVersionAndCheckForUpdates() {
        start()
        settings()
        assertTrue(shown("当前版本 1.0.0"))
        tap("检查更新")
        toastShown("当前已是最新版本")
        // The server now reports version code 2 and name 1.1.0, so the same button opens the
        // update dialog.
        server.setLatestVersion(2, "1.1.0", "修复了一些问题")
        try {
            tap("检查更新")
            until("update dialog") { shown("发现新版本 1.1.0") }
            started()
            tap("下载更新")
            var intent: Intent? = null
            until("download") { started().firstOrNull { it.action == Intent.ACTION_VIEW }?.also { intent = it } != null }
            assertEquals(server.baseUrl() + "download/txgj-latest.apk", intent!!.dataString)
            // Reading the download URL proves that it serves the version just set, name 1.1.0 and
            // code 2.
            assertEquals("1.1.0 (2)", URL(intent!!.dataString).readText())
        } finally {
            // Restored, so the server again answers that the installed version is current.
            server.setLatestVersion(1, "1.0.0", "")
        }
    }

    @Test
    fun logOutClearsTheUserAndLeadsToLogin() {
        start()
        settings()
        tap("退出登录")
        until("dialog") { shown("确定要退出登录吗？") }
        tap("确定")
        // performLogout sends Main(Tab.Mine), which the login gate turns into Login
        until("Login") { shown("微信登录") }
        // The user is gone from UserManager once Login shows.
        assertNull(activity.userManager.getUser())
        back()
        // Back from Login lands on Settings, which now hides its account actions.
        until("Settings without account buttons") { shown("检查更新") && !shown("退出登录") }
        back()
        until("Mine logged out") { shown("点击登录") }
        tap("点击登录")
        until("Login") { shown("微信登录") }
    }

    @Test
    fun deleteAccountLogsOutOnTheDeviceOnly() {
        start()
        val token = activity.userManager.getToken()
        settings()
        tap("注销账号")
        until("dialog") { shown("确定要注销吗") }
        tap("确定注销")
        toastShown("账号注销成功")
        // The screen after deactivation may be Mine or Login, so either is accepted.
        until("logged out") { activity.userManager.getUser() == null && (shown("点击登录") || shown("微信登录")) }
        assertNotNull(server.userByToken(token)) // UserManagerImpl.deactivateAccount only logs out
    }

    @Test
    fun feedbackReachesTheServer() {
        start()
        mine()
        tap("意见反馈")
        val text = "照片保存后偏暗 " + UUID.randomUUID()
        // The page has one editable field, and the random suffix makes the text unique among the
        // feedback the server has stored.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        tap("提交")
        toastShown("反馈提交成功，谢谢您的建议！")
        until("back on Mine") { shown("给个好评") }
        assertTrue(text in server.feedback)
    }

    @Test
    fun emptyFeedbackIsRefused() {
        start()
        mine()
        tap("意见反馈")
        val before = server.feedback.size
        tap("提交")
        toastShown("请填写问题后提交")
        assertTrue(shown("请描述您遇到的问题或建议"))
        // The server's list did not grow and the form stays open.
        assertEquals(before, server.feedback.size)
    }

    @Test
    fun agreementPagesOpenInTheWebView() {
        start()
        settings()
        fun page(title: String, url: String, from: String) {
            // A page counts as open when the WebView loaded the expected URL, its title shows and
            // the page it came from is hidden. After back, the WebView must be gone.
            until(title) { webView()?.let { shadowOf(it).lastLoadedUrl } == url && has(title) && !shown(from) }
            back()
            until(from) { shown(from) && webView() == null }
        }
        tap("服务协议"); page("用户协议", "https://portal.example/terms.html", "检查更新")
        tap("隐私政策"); page("隐私政策", "https://portal.example/privacy.html", "检查更新")
        back(); until("Mine") { shown("给个好评") }
        tap("开通会员")
        until("Recharge") { shown("会员服务协议") }
        // The agreement link sits inside a longer text, so it is matched by substring and the
        // first match is clicked.
        compose.onAllNodesWithText("会员服务协议", substring = true).onFirst().performClick()
        page("会员服务协议", "https://app.example/vip_agreement.html", "充值中心")
    }

    @Test
    fun anExpiredLoginLeadsToLogin() {
        start()
        // The server drops the token, so the next authorised request is refused.
        server.forgetToken(activity.userManager.getToken())
        mine()
        tap("意见反馈")
        compose.onNode(hasSetTextAction()).performTextInput("还能用吗")
        // The click action is taken from the semantics so it can be invoked inside the held frame
        // instead of through performClick.
        val submit = compose.onNode(hasText("提交") and hasClickAction()).fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
        val (ui, auth) = activity.globalUiStateManager to activity.authEventManager
        // Unconfined starts both collectors at once on this thread, so neither misses the toast or
        // the event that the click triggers.
        val watch = CoroutineScope(Dispatchers.Unconfined)
        val toasts = CopyOnWriteArrayList<String?>() // the screen's own error toast races AppScreen's for display
        watch.launch { ui.uiState.collect { toasts += it.toastMessage } }
        val expired = watch.async { auth.authExpiredEvents.first() }
        inFrame({ submit() }) { expired.isCompleted } // POST /feedBack/add answers 4003
        until("Login") { shown("微信登录") && "登录已过期，正在跳转到登录页面..." in toasts }
        // Stops both collectors, whose scope is tied to nothing else in the test.
        watch.cancel()
        assertFalse(activity.userManager.isLogin())
    }

    @Test
    fun aScoreChangedOnTheDeviceIsSentWhenTheAppPauses() {
        start(score = 10)
        val users = activity.userManager
        // Waits for the start's sync to clear the changed flag, so the flag checked next comes
        // from the reduce.
        settle()
        users.reduceScore(3) // as a feature's save charges it
        until("charged") { users.getScore() == 7 && users.hasScoreChanged() }
        // Moving down to STARTED pauses the activity, which sends the score: 10 minus 3 gives 7 on
        // the server.
        scenario.moveToState(Lifecycle.State.STARTED)
        until("sent") { serverUser().userUsage.score == 7 && !users.hasScoreChanged() }
    }

    @Test
    fun atStartAnUnsentScoreIsSentBeforeTheServerCopyIsRead() {
        start(score = 10)
        val users = activity.userManager
        val token = users.getToken()
        settle()
        // With the activity closed, the add happens with no screen open, and the changed flag
        // stays set.
        scenario.close()
        users.addScore(5)
        until("added") { users.getScore() == 15 && users.hasScoreChanged() }
        // Had the start read the server first, 40 would win. Ending at 15 on both sides shows the
        // push came first.
        server.userByToken(token).userUsage.score = 40
        scenario = ActivityScenario.launch(AppActivity::class.java)
        until("pushed") { server.userByToken(token).userUsage.score == 15 && !users.hasScoreChanged() }
        assertEquals(15, users.getScore())
    }

    @Test
    fun vipTypeLabels() {
        start()
        val vm = ViewModelProvider(activity)[MineViewModel::class.java]
        val users = activity.userManager
        val user = users.getUser()!!
        // Each triple is ifVip, vipType and the expected label. vipType 4 has no label of its own,
        // and ifVip 0 gives the non-member label whatever the type.
        listOf(Triple(1, 0, "终身会员"), Triple(1, 1, "年会员"), Triple(1, 2, "月会员"), Triple(1, 3, "日会员"),
            Triple(1, 4, "未知"), Triple(0, 0, "非会员")).forEach { (vip, type, label) ->
            users.saveUser(user.copy(userUsage = user.userUsage.copy(ifVip = vip, vipType = type)))
            until(label) { vm.getVipTypeText() == label }
        }
        // After logout the label no longer depends on the saved user.
        users.logout()
        until("未登录") { vm.getVipTypeText() == "未登录" }
    }
}
