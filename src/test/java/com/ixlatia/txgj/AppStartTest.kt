package com.ixlatia.txgj

import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.ui.AppActivity
import com.ixlatia.txgj.ui.viewmodel.features.local.CompressionViewModel
import com.ixlatia.txgj.utils.ToastUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The application starts and its Hilt singletons hand out working objects. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        /** Started once per sandbox, before the first injection builds the Retrofits. */
        private val server by lazy { StubServer.start() }
    }

    @Test
    fun appStartsAndHiltObjectsWork() = runBlocking {
        server
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

        // App.onCreate ran to its end: context set, ToastUtils ready, ad SDK (its last step) initialised
        assertSame(activity.application, App.context)
        ToastUtils.showShort("启动")
        assertEquals("启动", ShadowToast.getTextOfLatestToast())
        assertNotNull(TTAdSdk.getAdManager())

        // DataStore through AppSettingsRepository
        val settings = activity.appSettingsRepository
        settings.setPrivacyAgreed(true)
        assertTrue(settings.getPrivacyAgreed())
        settings.setPrivacyAgreed(false)
        assertFalse(settings.getPrivacyAgreed())

        // Room through the RecordRepository a feature ViewModel from the activity's Hilt factory holds
        val records = ViewModelProvider(activity)[CompressionViewModel::class.java].recordRepository
        val record = ProcessingRecord(
            productId = 7, originalFilePath = "/o/a.jpg", processedFilePath = "/p/a.jpg",
            creationTimestamp = 1234L, featureType = ProcessingRecord.FEATURE_TYPE_NETWORK, status = 2,
            networkRecordId = 42, queue = 3, networkResultUrl = "http://127.0.0.1/r.png"
        )
        val id = records.insertRecord(record)
        assertEquals(record.copy(id = id), records.getRecordByIdSync(id))
    }
}
