/*
 * Checks two rules without any activity: how safeApiCall turns HttpResult answers into ApiResult
 * and when it fires the auth-expired event, and how DataMapper builds a record's processed image
 * URL from domain, afterImg and afterImgUrl.
 */
package com.ixlatia.txgj.http

import com.ixlatia.txgj.auth.AuthEventManager
import com.ixlatia.txgj.data.network.response.RecordDetailBean
import com.ixlatia.txgj.utils.DataMapper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** safeApiCall's answer codes and the record detail's result URL. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {

    @Test
    fun safeApiCallMapsCodesAndFiresAuthExpiredOnlyOn4003() = runBlocking {
        val auth = AuthEventManager()
        // Subscribed before any call, so an emission cannot be lost.
        val expired = async(start = CoroutineStart.UNDISPATCHED) { auth.authExpiredEvents.first() }

        // Code 0 gives Success with the result. Any other code gives Error with the body's
        // message, or a default text when the message is null.
        assertEquals(ApiResult.Success("ok"), safeApiCall(auth) { HttpResult("ok", 0, null) })
        assertEquals(ApiResult.Error(5001, "余额不足"), safeApiCall(auth) { HttpResult("", 5001, "余额不足") })
        assertEquals(ApiResult.Error(5002, "未知错误"), safeApiCall(auth) { HttpResult("", 5002, null) })
        // None of the codes so far fired the event.
        assertFalse(expired.isCompleted)

        // 4003 with a null message gets its own default text and fires the event.
        assertEquals(ApiResult.Error(4003, "登录过期"), safeApiCall(auth) { HttpResult("", 4003, null) })
        withTimeout(5_000) { expired.await() }
    }

    @Test
    fun resultUrlIsDomainPlusAfterImgUnlessAbsolute() {
        // The helper fixes the domain to a local address, so each case below changes only the
        // input it tests.
        fun url(afterImg: String?, afterImgUrl: String? = null, domain: String? = "http://127.0.0.1:1/") =
            DataMapper.mapRecordDetailBeanToModel(
                RecordDetailBean(afterImg = afterImg, afterImgUrl = afterImgUrl, domain = domain)
            ).processedImageUrl

        assertEquals("http://127.0.0.1:1/res/1.png", url("res/1.png"))
        // A null domain leaves a relative path unchanged.
        assertEquals("res/1.png", url("res/1.png", domain = null))
        assertEquals("https://cdn/x.png", url("https://cdn/x.png"))
        // An absolute afterImgUrl wins over afterImg.
        assertEquals("https://cdn/y.png", url("res/1.png", afterImgUrl = "https://cdn/y.png"))
        // A relative afterImgUrl is ignored, and the result falls back to domain plus afterImg.
        assertEquals("http://127.0.0.1:1/res/1.png", url("res/1.png", afterImgUrl = "res/2.png"))
        // With no image at all the URL is the empty string.
        assertEquals("", url(null))
    }
}
