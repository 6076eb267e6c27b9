/*
 * Drives the payment and score flows through the real screens and checks each outcome against the
 * stub server's orders and the user manager's score and VIP state. WeChat's side is played by the
 * test: installWeChat registers a package for the SDK to send to, payRequest rebuilds the PayReq
 * from the intent the SDK started toward that package, and answer delivers a PayResp to
 * WXPayEntryActivity. installWeChat must run before a pay tap, and payRequest before answer,
 * because answer echoes the request's fields. Tests that start with score 0 reach the sheet's
 * actions through saveCompressed, then follow each action.
 */
package com.ixlatia.txgj.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.SystemClock
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.a.b as WxChecksum
import com.tencent.mm.opensdk.constants.Build as WxBuild
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * From ui.AppActivity: Recharge, WeChat Pay (WeChat's part played by the test: a fake
 * installed WeChat and the answer it would send to wxapi.WXPayEntryActivity), Alipay (the real SDK),
 * the reward ad, the donation and the insufficient-score sheet; then the daily ad limit. (The VIP
 * agreement link: AccountTest; the charge rules: LocalFeaturesTest and AiFeaturesTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScoreVipTest : AppDriver() {
    companion object {
        /**
         * Title of the action sheet; the donation check waits until this title is gone once the
         * payment dialog is up.
         */
        private const val SHEET = "选择操作"
    }

    /**
     * The matcher already requires selection, so this fails when no node with that title is
     * selected, or when more than one matches.
     */
    private fun tabSelected(title: String) = compose.onNode(hasText(title) and isSelected()).assert(isSelected())
    private fun score() = activity.userManager.getScore()
    /**
     * Orders of the logged-in server user; the newest is taken as the last, and this throws when
     * the user has none.
     */
    private fun lastOrder(): StubServer.Order = server.orders(serverUser().id).last()

    /** A WeChat that supports Pay, signed as the SDK expects. */
    private fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        // Both the package and its application info name the same package, the one payRequest
        // looks for in started intents.
        packageName = "com.tencent.mm"
        applicationInfo = ApplicationInfo().apply {
            packageName = "com.tencent.mm"
            metaData = Bundle().apply {
                // The SDK version is the SDK's own constant, so the installed package reports
                // exactly the version the SDK was built with.
                putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", WxBuild.SDK_INT)
                putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI")
            }
        }
        // The signatures field is deprecated, hence the suppression; its value is
        // WECHAT_SIGNATURE.
        @Suppress("DEPRECATION") signatures = arrayOf(Signature(WECHAT_SIGNATURE))
    })

    /** The pay request the SDK sent to WeChat. */
    private fun payRequest(): PayReq {
        var sent: Intent? = null
        // nextStartedActivity returns null once the queue is empty, which ends the sequence;
        // intents for other packages are consumed and dropped on the way, and the wait repeats
        // until one for WeChat shows up.
        until("request to WeChat") { sent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }; sent != null }
        // The SDK puts the request's fields in the intent's extras, so fromBundle rebuilds the
        // PayReq that was sent.
        return PayReq().apply { fromBundle(sent!!.extras) }
    }

    /** WeChat's answer to [req], delivered as WeChat does (the checksum is the SDK's own). */
    private fun answer(req: PayReq, errCode: Int) {
        // The answer copies the request's prepayId and extData, and only errCode differs between
        // paid and cancelled.
        val resp = PayResp().apply { this.errCode = errCode; prepayId = req.prepayId; extData = req.extData }
        // The same content string goes into the extra and into the checksum, which is computed
        // over content, SDK version and package; the three values must agree.
        val content = "weixin://sendresp"
        val intent = Intent(app, WXPayEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", WxBuild.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, WxBuild.SDK_INT, "com.tencent.mm"))
        // setup runs create, start and resume, so the entry activity handles the answer at once.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup()
    }

    /**
     * 图片压缩 with a picked image, then 保存到相册. Its first compression is skipped when it starts
     * before the image is decoded (seen in runs); the user then taps 应用尺寸.
     */
    private fun saveCompressed(first: Boolean = true) {
        // With first false the screen still holds the compressed image from the previous save, so
        // only 保存到相册 is tapped again.
        if (first) {
            openCard("图片压缩"); tap("点击选择需要压缩的图片"); pick(image())
            var n = 0
            // The counter grows only on failed checks: every 100th miss taps 应用尺寸 again, for a
            // compression that started before the image was decoded.
            until("compressed") { shown("压缩后大小").also { if (!it && ++n % 100 == 0) tap("应用尺寸") } }
        }
        tap("保存到相册")
    }

    @Test
    fun rechargeOpensOnItsTabAndListsThePrices() {
        start()
        tap("我的"); tap("开通会员")
        until("VIP prices") { shown("终身会员") && shown("¥128.00") && shown("日会员") }
        tabSelected("VIP充值")
        back()
        tap("购买积分")
        until("score prices") { shown("30积分") && shown("¥20.00") }
        tabSelected("刷分充值")
        tap("看广告得积分")
        until("ad tab") { shown("观看一次广告获得1积分") }
    }

    @Test
    fun vipByWeChatPayIsGrantedOnlyWhenWeChatAnswersPaid() {
        // Score 2 makes the grant visible: 2 plus the monthly plan's 20 is the 22 checked at the
        // end.
        start(score = 2)
        installWeChat()
        tap("我的"); tap("开通会员"); tap("月会员"); tap("立即开通"); tap("确认支付")
        val cancelled = payRequest()
        lastOrder().apply { assertEquals("vipWx", kind); assertEquals(2, priceId); assertFalse(paid) }
        answer(cancelled, BaseResp.ErrCode.ERR_USER_CANCEL)
        until("cancelled") { shown("支付已取消") }
        // A cancelled answer changes nothing: not VIP, score still 2.
        assertFalse(activity.userManager.isVip()); assertEquals(2, score())

        tap("月会员"); tap("立即开通"); tap("确认支付")
        answer(payRequest(), BaseResp.ErrCode.ERR_OK)
        toastShown("支付成功")
        until("VIP granted") { shown("VIP开通成功！月会员已生效，获得20积分") }
        back()
        until("Mine with VIP") { shown("我的积分（会员）") && shown("月会员") && shown("22") }
    }

    @Test
    fun scoreByWeChatPayAddsThePacksScore() {
        start(score = 3)
        installWeChat()
        tap("我的"); tap("购买积分"); tap("10积分"); tap("立即购买"); tap("确认支付")
        answer(payRequest(), BaseResp.ErrCode.ERR_OK)
        lastOrder().apply { assertEquals("scoreWx", kind); assertEquals(2, priceId) }
        until("score granted") { shown("积分购买成功！已获得10积分") }
        back()
        // 3 at start plus the pack's 10 makes the 13 shown.
        until("Mine with score") { shown("我的积分（非会员）") && shown("13") }
    }

    @Test
    fun alipayWithoutAlipayLeavesTheOrderUnpaid() {
        start(score = 2)
        tap("我的"); tap("开通会员"); tap("日会员"); tap("立即开通"); tap("支付宝")
        // The SDK refuses a pay request within 3 s of the device's boot (its double-request guard)
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5_000)
        tap("确认支付")
        // Either message prefix counts, since without Alipay installed the SDK may fail or throw;
        // the wait is longer than usual for the real SDK's answer.
        until("the SDK's answer", 60) { shown("支付失败: ") || shown("支付异常: ") }
        // The order is created before payment and stays unpaid.
        lastOrder().apply { assertEquals("vipAlipay", kind); assertEquals(1, priceId); assertFalse(paid) }
        assertFalse(activity.userManager.isVip()); assertEquals(2, score())
    }

    @Test
    fun rewardAdOnTheAdTabAddsAScoreAndCountsTheWatch() {
        start(score = 0)
        val ads = activity.adRepository
        // Resetting the day's count keeps earlier watches from changing the 1/5 shown below.
        io { ads.resetDailyAdTimes() }
        tap("我的"); tap("购买积分"); tap("看广告得积分"); tap("观看广告")
        toastShown("获得1积分奖励！")
        until("watch counted") { shown("今日已观看 1/5 次") && shown("今日已获得 1 积分") }
        assertEquals(1, score())
    }

    @Test
    fun donationFromTheSheetAddsOneScoreOnlyWhenPaid() {
        start(score = 0)
        installWeChat()
        saveCompressed()
        tap("赞赏获取1积分（1¥）"); tap("确认支付")
        answer(payRequest(), BaseResp.ErrCode.ERR_USER_CANCEL)
        // The donation is recorded as a score order by WeChat, with priceId 1.
        lastOrder().apply { assertEquals("scoreWx", kind); assertEquals(1, priceId); assertFalse(paid) }
        toastShown("支付已取消")
        assertEquals(0, score())

        saveCompressed(first = false)
        tap("赞赏获取1积分（1¥）"); tap("确认支付")
        answer(payRequest(), BaseResp.ErrCode.ERR_OK)
        toastShown("感谢您的赞赏支持！已获得1积分")
        // The score is polled, as it can update after the toast.
        until("score") { score() == 1 }
    }

    @Test
    fun insufficientScoreSheetActionsGoWhereTheyShould() {
        start(score = 0)
        saveCompressed()
        tap("赞赏获取1积分（1¥）")
        until("payment dialog") { shown("选择支付方式") && !shown(SHEET) }
        // Cancelling leaves the score at 0, so each later saveCompressed opens the sheet again.
        tap("取消")
        saveCompressed(first = false); tap("购买积分")
        until("Recharge") { shown("充值中心") }; tabSelected("刷分充值"); back()
        saveCompressed(first = false); tap("开通会员")
        until("Recharge") { shown("充值中心") }; tabSelected("VIP充值"); back()
        saveCompressed(first = false); tap("看广告获取1积分（30秒）")
        toastShown("获得1积分奖励！")
        assertEquals(1, score())
        // The score earned pays for the save
        saveCompressed(first = false)
        toastShown("保存成功！")
        until("charged") { score() == 0 }
    }

    @Test
    fun dailyAdLimitRefusesUntilTheNextDay() {
        start(score = 0)
        val ads = activity.adRepository
        val prefs = activity.appPreferences
        // The assertions below show that this leaves no watches for today: the sheet's ad is
        // refused and the tab shows 5/5.
        io { ads.resetDailyAdTimes(); ads.saveAdTimes(0) }
        saveCompressed()
        tap("看广告获取1积分（30秒）")
        toastShown("今日观看广告次数已用完，请明日再试")
        assertEquals(0, score())
        back(); tap("我的"); tap("购买积分"); tap("看广告得积分")
        until("limit shown") { shown("今日已观看 5/5 次") && shown("今日次数已用完") }
        // A past last-ad date makes the next read count today as a new day, so the tab falls back
        // to 0/5.
        io { prefs.saveLastAdDate("2000-01-01") }
        back(); tap("购买积分"); tap("看广告得积分")
        until("a new day") { shown("今日已观看 0/5 次") && shown("观看广告") }
    }
}
