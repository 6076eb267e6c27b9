/*
 * Blank activity that receives WeChat SDK callback intents and hands them to wxApi.handleIntent,
 * which calls back onReq or onResp here. onResp first takes mini-program launch responses, then
 * splits share from login using the static isShare flag. An authorised login code goes to
 * handleWxLogin, which calls userManager.loginByWx in a coroutine and reports through a toast,
 * weChatManager.notifyLoginResult and a back navigation. Each response ends with finish().
 */
package com.ixlatia.txgj.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.ixlatia.txgj.common.WeChatManager
import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.navigation.NavigationManager
import com.ixlatia.txgj.ui.viewmodel.common.GlobalUiStateManager

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 微信回调 Activity
 * 
 * 用于处理微信授权登录、分享及小程序跳转的回调
 */
@AndroidEntryPoint
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    @Inject
    lateinit var globalUiStateManager: GlobalUiStateManager

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var weChatManager: WeChatManager

    /**
     * This scope is not cancelled when the activity finishes, so a login launched in handleWxLogin
     * keeps running after onResp calls finish(), and its toasts, result callback and navigation
     * still happen.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt: inject the @Inject fields from the activity component before the activity starts.
        (ActivityComponentManager(this).generatedComponent() as WXEntryActivity_GeneratedInjector).injectWXEntryActivity(this)
        // Injection must come before super.onCreate so the fields are ready when the intent is
        // handled below.
        super.onCreate(savedInstanceState)
        
        setContent {
            // 空白页面，仅用于接收回调
        }

        // 交由微信 SDK 处理回调 Intent
        try {
            // If parsing or dispatch throws, the activity closes instead of staying on a blank
            // screen.
            weChatManager.wxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest callback when the activity is reused.
        setIntent(intent)
        weChatManager.wxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        // 不处理微信发来的请求，直接关闭
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        // 首先处理小程序跳转响应
        if (baseResp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The type check above decides this cast.
            val miniProgramResp = baseResp as WXLaunchMiniProgram.Resp
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // 小程序返回的扩展信息，当前未使用
                    val extMsg = miniProgramResp.extMsg
                    if (!extMsg.isNullOrEmpty()) {
                    }
                }
                // Only a send failure shows a toast; other error codes close silently.
                BaseResp.ErrCode.ERR_SENT_FAILED -> {
                    globalUiStateManager.showToast("跳转小程序失败")
                }
                else -> {
                }
            }
            // Returning here keeps mini-program responses out of the share and login handling
            // below.
            finish()
            return
        }

        // 分享与登录相关的回调
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // 分享成功的回调不走登录流程
                if (isShare) {
                    // The flag is cleared only in this branch, so the next successful response is
                    // treated as a login.
                    isShare = false
                    finish()
                    return
                }
                // Successful responses of other types skip login and go straight to finish().
                if (baseResp is SendAuth.Resp) {
                    val code = baseResp.code
                    // 获取到 code 后发起登录请求
                    handleWxLogin(code!!)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                globalUiStateManager.showToast("用户取消微信登录")
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                globalUiStateManager.showToast("用户拒绝微信授权")
            }
            else -> {
            }
        }

        // This also runs right after handleWxLogin launches its coroutine, which completes after
        // the activity is gone.
        finish()
    }
    
    /**
     * 处理微信登录
     * 使用授权 code 请求登录接口并处理结果
     */
    private fun handleWxLogin(code: String) {
        // A blank code is reported as a failure without calling the login service.
        if (code.isBlank()) {
            globalUiStateManager.showToast("微信授权失败，请重试")
            weChatManager.notifyLoginResult(false, "微信授权失败")
            finish()
            return
        }
        // 在协程中执行登录逻辑
        coroutineScope.launch {
            try {
                val result = userManager.loginByWx(code)
                if (result.isSuccess()) {
                    globalUiStateManager.showToast("登录成功")
                    weChatManager.notifyLoginResult(true)
                    navigationManager.navigateBack()
                } else {
                    val errorMessage = result.errorMessage()
                    // A blank error message falls back to a generic toast text, but
                    // notifyLoginResult still receives the raw, possibly blank, message.
                    val errorMsg = errorMessage.takeIf { it.isNotBlank() }
                        ?: "登录失败，请重试"
                    globalUiStateManager.showToast(errorMsg)
                    weChatManager.notifyLoginResult(false, errorMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // For example, an exception with a null message becomes "登录异常：请检查网络连接".
                val errorMsg = "登录异常：${e.message ?: "请检查网络连接"}"
                globalUiStateManager.showToast(errorMsg)
                weChatManager.notifyLoginResult(false, errorMsg)
            }
        }
    }

    companion object {
        /** 
         * 标识是否为分享操作
         * 用于区分授权登录和分享回调
         */
        @JvmField
        var isShare: Boolean = false
    }
}
