/*
 * Wraps the WeChat open SDK for login and mini-program launch. The IWXAPI instance is created and
 * registered lazily, and both send methods return false without calling sendReq when WeChat is not
 * installed; otherwise they return the SDK's result. Login outcomes arrive separately:
 * notifyLoginResult pushes them into a shared flow that collectors of loginResultFlow receive.
 * setShareFlag writes a static flag on WXEntryActivity.
 */
package com.ixlatia.txgj.common

import android.app.Application
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixlatia.txgj.wxapi.WXEntryActivity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class WeChatManager @Inject constructor(
    private val application: Application
) {
    
    /**
     * Lazy, so creation and registration happen once, on the first access from any method here.
     */
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(application, "WX_APP_ID_PLACEHOLDER", true).apply {
            registerApp("WX_APP_ID_PLACEHOLDER")
        }
    }

    // 缓冲一个结果，使 tryEmit 在有订阅者时也能成功投递
    private val _loginResultFlow = MutableSharedFlow<LoginResult>(extraBufferCapacity = 1)
    val loginResultFlow: SharedFlow<LoginResult> = _loginResultFlow.asSharedFlow()
    
    fun isWxInstalled(): Boolean {
        return wxApi.isWXAppInstalled
    }
    
    fun sendLoginRequest(): Boolean {
        if (!isWxInstalled()) {
            return false
        }
        
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login_state"
        }
        
        return wxApi.sendReq(req)
    }
    
    fun notifyLoginResult(success: Boolean, errorMessage: String? = null) {
        // tryEmit never suspends; the one extra buffer slot holds a result while a collector is
        // still busy, and with no collectors the value is dropped because this flow has no replay.
        _loginResultFlow.tryEmit(LoginResult(success, errorMessage))
    }
    
    fun setShareFlag(isShare: Boolean) {
        WXEntryActivity.isShare = isShare
    }

    /**
     * 直接打开小程序
     * @param miniProgramId 小程序ID
     * @param path 页面路径
     * @param miniProgramType 小程序版本 0-正式版 1-开发版 2-体验版
     */
    fun launchMiniProgram(
        miniProgramId: String = "MINI_PROGRAM_ID_PLACEHOLDER",
        path: String = "pages/category/category",
        miniProgramType: Int = 0
    ): Boolean {
        if (!isWxInstalled()) {
            return false
        }
        
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = miniProgramId
            this.path = path
            this.miniprogramType = miniProgramType
        }
        
        return wxApi.sendReq(req)
    }
    
    data class LoginResult(
        val success: Boolean,
        val errorMessage: String? = null
    )
}
